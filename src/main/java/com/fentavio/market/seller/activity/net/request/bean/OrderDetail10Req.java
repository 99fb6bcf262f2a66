/*
 * Holds the four string keys of an order-detail query, fixed at construction and rendered by
 * toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks for the detail of one order.
 */
public class OrderDetail10Req {
	private String authCode;
	private String terminalId;
	private String personId;
	private String orderId;

	/**
	 * Parameter order is authCode, terminalId, personId, orderId; every parameter is a String, so
	 * a misordered call still compiles.
	 */
	public OrderDetail10Req(String authCode, String terminalId, String personId, String orderId) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.personId = personId;
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", personId='" + personId + '\'' +
				", orderId='" + orderId + '\'' +
				'}';
	}
}
