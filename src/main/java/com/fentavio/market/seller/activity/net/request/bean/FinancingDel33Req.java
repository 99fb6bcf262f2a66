/*
 * Carries the five string values of the financing-delete request, set once in the constructor.
 * toString renders them in field order as JSON-like text with each value quoted; id names the
 * application to remove.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Deletes one handled financing application by id.
 */
public class FinancingDel33Req {
	private String authCode;
	private String id;
	private String merchantId;
	private String personId;
	private String terminalId;

	public FinancingDel33Req(String authCode, String id, String merchantId, String personId, String terminalId) {
		this.authCode = authCode;
		this.id = id;
		this.merchantId = merchantId;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", id='" + id + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
