/*
 * Holds one product-price page query: four string keys and three ints, set once by the constructor
 * and exposed only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * One page of the seller's products with the lowest market prices.
 */
public class PriceList13Req {
	private String authCode;
	private String terminalId;
	private int page;
	private int size;
	private String personId;
	private String merchantId;
	private int ver;

	/**
	 * The ints page and size sit between Strings here, but personId and merchantId are adjacent,
	 * so swapping those two compiles.
	 */
	public PriceList13Req(String authCode, String terminalId, int page, int size, String personId, String merchantId, int ver) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.page = page;
		this.size = size;
		this.personId = personId;
		this.merchantId = merchantId;
		this.ver = ver;
	}

	@Override
	public String toString() {
		// page, size and ver print unquoted, for example page=1, size=10, ver=1, and the String
		// values are quoted.
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", page=" + page +
				", size=" + size +
				", personId='" + personId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", ver=" + ver +
				'}';
	}
}
