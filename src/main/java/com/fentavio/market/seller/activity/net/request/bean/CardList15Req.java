/*
 * Carries the four string values of the card-list request, set once in the constructor. toString
 * renders them in field order as JSON-like text, with each value in single quotes.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Lists the merchant's bound cards.
 */
public class CardList15Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;

	public CardList15Req(String authCode, String terminalId, String merchantId, String personId) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				'}';
	}
}
