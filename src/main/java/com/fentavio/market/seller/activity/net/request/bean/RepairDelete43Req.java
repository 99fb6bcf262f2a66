/*
 * Holds the three string keys of a repair-order deletion, fixed by the constructor and read only
 * through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request deleting one repair order by id.
 */
public class RepairDelete43Req {
	private String authCode;
	//报修单ID
	private String id;
	private String terminalId;

	/**
	 * This matches RepairDetail38Req field for field, so both print identical text for equal
	 * inputs.
	 */
	public RepairDelete43Req(String authCode, String id, String terminalId) {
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
