/*
 * Holds the five string keys of a product deletion, fixed at construction and exposed only through
 * toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Deletes one product by pId.
 */
public class ProductDelete12Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	private String pId;

	/**
	 * All five parameters are Strings in the same order as PriceUpdate14Req's first five, so a
	 * swapped merchantId and personId still compiles.
	 */
	public ProductDelete12Req(String authCode, String terminalId, String merchantId, String personId, String pId) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.pId = pId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", pId='" + pId + '\'' +
				'}';
	}
}
