/*
 * Holds an address-list query: four string keys and an int type, fixed by the constructor and
 * rendered only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Lists the seller's addresses of one type (0 shop, 1 delivery, 2 origin).
 */
public class PlaceList21Req {
	private String personId;
	private String authCode;
	private String merchantId;
	private String terminalId;
	private int type;

	/**
	 * personId comes first here, unlike most sibling requests, where authCode comes first; a call
	 * copied from them compiles but shifts four Strings.
	 */
	public PlaceList21Req(String personId, String authCode, String merchantId, String terminalId, int type) {
		this.personId = personId;
		this.authCode = authCode;
		this.merchantId = merchantId;
		this.terminalId = terminalId;
		this.type = type;
	}

	@Override
	public String toString() {
		// type prints unquoted, for example type=1 for delivery addresses.
		return "{" +
				"personId='" + personId + '\'' +
				", authCode='" + authCode + '\'' +
				", merchantId='" + merchantId + '\'' +
				", terminalId='" + terminalId + '\'' +
				", type=" + type +
				'}';
	}
}
