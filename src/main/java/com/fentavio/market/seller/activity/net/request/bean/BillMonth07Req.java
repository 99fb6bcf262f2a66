/*
 * Carries the five string values and the int version of the monthly bill request, all set once in
 * the constructor. toString renders them as JSON-like text in field order.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks for the bill sum of one month (yyyyMM).
 */
public class BillMonth07Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	/**
	 * Six digits, four for the year followed by two for the month, with a leading zero on
	 * single-digit months.
	 */
	private String month;
	private int ver;

	public BillMonth07Req(String authCode, String terminalId, String merchantId, String personId, String month, int ver) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.month = month;
		this.ver = ver;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", month='" + month + '\'' +
				", ver=" + ver +
				'}';
	}
}
