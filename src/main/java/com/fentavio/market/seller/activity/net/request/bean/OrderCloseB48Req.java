/*
 * Holds the four string keys of an order-close request, fixed by the constructor and exposed only
 * through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Closes (cancels) one order.
 */
public class OrderCloseB48Req {
	private String authCode;
	private String orderId;
	private String personId;
	private String terminalId;

	/**
	 * orderId is the second argument here but the last in OrderDetail10Req, so copying a call
	 * between the two classes silently shifts the values.
	 */
	public OrderCloseB48Req(String authCode, String orderId, String personId, String terminalId) {
		this.authCode = authCode;
		this.orderId = orderId;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", orderId='" + orderId + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
