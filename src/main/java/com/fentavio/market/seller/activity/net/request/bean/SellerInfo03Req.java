package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for the seller's own info (avatar image): auth code, merchant, person and terminal ids.
 */
public class SellerInfo03Req {
	private String authCode;
	private String merchantId;
	private String personId;
	private String terminalId;

	public SellerInfo03Req(String authCode, String merchantId, String personId, String terminalId) {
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
