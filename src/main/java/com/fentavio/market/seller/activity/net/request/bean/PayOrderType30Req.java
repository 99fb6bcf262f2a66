/*
 * Holds a fee-notice type query: four string keys and an int ver, fixed at construction and read
 * only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Lists the fee notice types.
 */
public class PayOrderType30Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	private int ver;

	/**
	 * This takes the same leading arguments as PayInformDetail29Req, without orderId; ver stays
	 * last and is the only int.
	 */
	public PayOrderType30Req(String authCode, String terminalId, String merchantId, String personId, int ver) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.ver = ver;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", ver=" + ver +
				'}';
	}
}
