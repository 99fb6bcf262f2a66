/*
 * Carries the four string values of the financing-existence check, set once in the constructor and
 * never changed. toString renders them in field order as JSON-like text, with each value in single
 * quotes.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks whether the merchant already has a financing application.
 */
public class FinancingExist34Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;

	public FinancingExist34Req(String authCode, String terminalId, String merchantId, String personId) {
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
