/*
 * Carries four string ids and two int filters of the financing-list request, all set once in the
 * constructor. toString renders them as JSON-like text, with the strings quoted and status and
 * type left unquoted.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Lists the merchant's financing applications.
 */
public class FinancingList32Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	private int status;
	private int type;

	public FinancingList32Req(String authCode, String terminalId, String merchantId, String personId, int status, int type) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.status = status;
		this.type = type;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", status=" + status +
				", type=" + type +
				'}';
	}
}
