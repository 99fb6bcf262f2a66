/*
 * Carries the market and merchant ids, the paging values and a flag for the product-list request,
 * all set once in the constructor. toString renders them as JSON-like text, with the strings
 * quoted and page, size and flag unquoted.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * One page of a merchant's products in a market.
 */
public class GetAllProductB11Req {
	private String authCode;
	private String companyId;
	private String merchantId;
	private int page;
	private int size;
	private int flag;
	private String terminalId;

	public GetAllProductB11Req(String authCode, String companyId, String merchantId, int page, int size, int flag, String terminalId) {
		this.authCode = authCode;
		this.companyId = companyId;
		this.merchantId = merchantId;
		this.page = page;
		this.size = size;
		this.flag = flag;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", companyId='" + companyId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", page=" + page +
				", size=" + size +
				", flag=" + flag +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
