/*
 * Holds the three string keys of a repair-order detail query, fixed at construction and exposed
 * only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for the detail of one repair order.
 */
public class RepairDetail38Req {
	private String authCode;
	//报修单ID
	private String id;
	private String terminalId;

	/**
	 * The parameter order is authCode, id, terminalId, all Strings, so a swap still compiles.
	 */
	public RepairDetail38Req(String authCode, String id, String terminalId) {
		this.authCode = authCode;
		this.id = id;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", id='" + id + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
