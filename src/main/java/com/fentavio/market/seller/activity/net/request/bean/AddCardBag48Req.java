/*
 * Carries the five string values of the card-binding request, set once through the constructor.
 * toString renders them in field order as JSON-like text, quoting each value and showing a null
 * field as null.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request binding a card to the person: card number and card password.
 */
public class AddCardBag48Req {
	private String authCode;
	//卡号
	private String cardNo;
	//卡密码
	private String password;
	private String personId;
	private String terminalId;

	public AddCardBag48Req(String authCode, String cardNo, String password, String personId, String terminalId) {
		this.authCode = authCode;
		this.cardNo = cardNo;
		this.password = password;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", cardNo='" + cardNo + '\'' +
				", password='" + password + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
