/*
 * Carries the three string values of the card-list request for one person, set once in the
 * constructor. toString renders them as JSON-like text with each value quoted.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for the cards bound to one person.
 */
public class GetCardBagList50Req {
	private String authCode;
	private String personId;
	private String terminalId;

	public GetCardBagList50Req(String authCode, String personId, String terminalId) {
		this.authCode = authCode;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
