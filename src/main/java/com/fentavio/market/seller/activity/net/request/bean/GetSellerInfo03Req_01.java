/*
 * Holds a seller-info lookup's four string keys, set once by the constructor. There are no setters
 * or getters, so the only way the values leave the object is the brace-wrapped key='value' text
 * that toString builds.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks for the seller info of one merchant and person.
 */
public class GetSellerInfo03Req_01 {
	private String authCode;
	private String merchantId;
	private String personId;
	private String terminalId;

	public GetSellerInfo03Req_01(String authCode, String merchantId, String personId, String terminalId) {
		this.authCode = authCode;
		this.merchantId = merchantId;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		// A null field is concatenated as the text null, so a missing personId still appears, as
		// personId='null', rather than dropping the key.
		return "{" +
				"authCode='" + authCode + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
