/*
 * Holds one price change: five string keys and a double price, fixed at construction and rendered
 * only by toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Sets a new price for one product.
 */
public class PriceUpdate14Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	private String pId;
	private double price;

	/**
	 * The constructor accepts any double, zero or negative included, and stores it unchanged.
	 */
	public PriceUpdate14Req(String authCode, String terminalId, String merchantId, String personId, String pId, double price) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.pId = pId;
		this.price = price;
	}

	@Override
	public String toString() {
		// price prints through Double.toString, so 12 shows as price=12.0 and 12.5 as price=12.5.
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", pId='" + pId + '\'' +
				", price=" + price +
				'}';
	}
}
