/*
 * Carries the values of the sub-category request, set once in the constructor and never changed.
 * toString renders them in field order as JSON-like text, with ver as the only unquoted field.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Lists the seller's chosen sub-categories under one top category.
 */
public class GetSaleItems19Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private int ver;
	/**
	 * The top category whose chosen sub-categories are listed, passed as a string id.
	 */
	private String categoryId;

	public GetSaleItems19Req(String authCode, String terminalId, String merchantId, int ver, String categoryId) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.ver = ver;
		this.categoryId = categoryId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", ver=" + ver +
				", categoryId='" + categoryId + '\'' +
				'}';
	}
}
