/*
 * Holds one card-recharge request: a double amount and five strings, fixed by the constructor and
 * rendered only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request to recharge a card. payType is "ali" or "wxapp".
 */
public class Pay55Req {
	//充值金额
	private double amount;
	private String authCode;
	//卡号
	private String cardNo;
	//支付方式
	private String payType;
	private String personId;
	private String terminalId;

	/**
	 * amount is a binary double, so a cent value like 0.1 is held only approximately; the
	 * constructor applies no rounding or sign check.
	 */
	public Pay55Req(double amount, String authCode, String cardNo, String payType, String personId, String terminalId) {
		this.amount = amount;
		this.authCode = authCode;
		this.cardNo = cardNo;
		this.payType = payType;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		// amount prints through Double.toString: 50 becomes amount=50.0, and from 10000000 up the
		// exponent form appears, as amount=1.0E7.
		return "{" +
				"amount=" + amount +
				", authCode='" + authCode + '\'' +
				", cardNo='" + cardNo + '\'' +
				", payType='" + payType + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
