/*
 * Holds a shop-info lookup's three string keys, fixed by the constructor and read back only
 * through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks for the shop info of one merchant.
 */
public class GetShopInfo23Req {
	private String authCode;
	private String merchantId;
	private String terminalId;

	public GetShopInfo23Req(String authCode, String merchantId, String terminalId) {
		this.authCode = authCode;
		this.merchantId = merchantId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		// Keys appear in field order, each value in single quotes, for example {authCode='a',
		// merchantId='m', terminalId='t'}.
		return "{" +
				"authCode='" + authCode + '\'' +
				", merchantId='" + merchantId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
