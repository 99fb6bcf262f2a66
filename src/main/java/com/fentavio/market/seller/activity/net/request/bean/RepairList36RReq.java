/*
 * Holds the four string keys of a repair-order list query, fixed by the constructor and rendered
 * only by toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for the repair orders of one merchant.
 */
public class RepairList36RReq {
	private String authCode;
	private String merchantId;
	private String personId;
	private String terminalId;

	/**
	 * This has no paging fields, unlike the other list requests here.
	 */
	public RepairList36RReq(String authCode, String merchantId, String personId, String terminalId) {
		this.authCode = authCode;
		this.merchantId = merchantId;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
