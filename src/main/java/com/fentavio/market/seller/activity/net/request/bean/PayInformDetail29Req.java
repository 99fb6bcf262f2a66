/*
 * Holds a fee-notice detail query: five string keys and an int ver, fixed by the constructor and
 * exposed only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks for the detail of one fee notice.
 */
public class PayInformDetail29Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	private String orderId;
	private int ver;

	/**
	 * The first five parameters are Strings, so swapped merchantId, personId or orderId arguments
	 * compile; ver, the only int, is last.
	 */
	public PayInformDetail29Req(String authCode, String terminalId, String merchantId, String personId, String orderId, int ver) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.orderId = orderId;
		this.ver = ver;
	}

	@Override
	public String toString() {
		// ver prints unquoted, for example ver=1, while orderId is quoted even when it is all
		// digits.
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", orderId='" + orderId + '\'' +
				", ver=" + ver +
				'}';
	}
}
