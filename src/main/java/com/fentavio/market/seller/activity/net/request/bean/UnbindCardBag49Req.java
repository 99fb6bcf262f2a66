/*
 * Four strings are set by the constructor. toString prints them inside braces as authCode, cardNo,
 * personId and terminalId pairs.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request unbinding one card from the person.
 */
public class UnbindCardBag49Req {
	private String authCode;
	//卡号
	private String cardNo;
	private String personId;
	private String terminalId;

	/**
	 * All arguments are Strings in field order, so only the caller can make sure cardNo and
	 * personId are not exchanged.
	 */
	public UnbindCardBag49Req(String authCode, String cardNo, String personId, String terminalId) {
		this.authCode = authCode;
		this.cardNo = cardNo;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", cardNo='" + cardNo + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
