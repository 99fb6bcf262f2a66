/*
 * Carries the five string values of the card check, set once in the constructor and never changed.
 * toString renders them in field order as JSON-like text, with each value in single quotes and
 * null shown as null.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Checks a bank card and its password before real-name verification.
 */
public class CardISExistB64Req {
	private String authCode;
	private String terminalId;
	private String cardNo;
	private String password;
	private String type;

	public CardISExistB64Req(String authCode, String terminalId, String cardNo, String password, String type) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.cardNo = cardNo;
		this.password = password;
		this.type = type;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", cardNo='" + cardNo + '\'' +
				", password='" + password + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
