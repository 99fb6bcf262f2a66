/*
 * Holds one fee-payment request as eight strings, fixed by the constructor; toString is the only
 * member that reads them back.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Pays one fee notice from a card with the 6-digit password.
 */
public class PayMoney27Req {
	private String authCode;
	private String terminalId;
	private String orderId;
	private String payType;
	private String personId;
	private String password;
	private String cardNo;
	private String merchantId;

	/**
	 * All eight parameters are Strings, so the compiler accepts any order; a swapped password and
	 * cardNo would only show up in the output.
	 */
	public PayMoney27Req(String authCode, String terminalId, String orderId, String payType, String personId, String password, String cardNo, String merchantId) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.orderId = orderId;
		this.payType = payType;
		this.personId = personId;
		this.password = password;
		this.cardNo = cardNo;
		this.merchantId = merchantId;
	}

	@Override
	public String toString() {
		// Every value, including password and cardNo, is printed in single quotes in field order,
		// and a null one prints as 'null'.
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", orderId='" + orderId + '\'' +
				", payType='" + payType + '\'' +
				", personId='" + personId + '\'' +
				", password='" + password + '\'' +
				", cardNo='" + cardNo + '\'' +
				", merchantId='" + merchantId + '\'' +
				'}';
	}
}
