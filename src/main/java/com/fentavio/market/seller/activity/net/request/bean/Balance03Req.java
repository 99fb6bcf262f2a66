/*
 * Carries the four string values of the balance request, set once in the constructor and never
 * changed. toString renders them in field order as JSON-like text, with each value in single
 * quotes.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks for the union and market account balances.
 */
public class Balance03Req {
	private String authCode;
	private String terminalId;
	private String personId;
	private String merchantId;

	public Balance03Req(String authCode, String terminalId, String personId, String merchantId) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.personId = personId;
		this.merchantId = merchantId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", personId='" + personId + '\'' +
				", merchantId='" + merchantId + '\'' +
				'}';
	}
}
