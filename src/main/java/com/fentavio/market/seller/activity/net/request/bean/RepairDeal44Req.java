/*
 * Holds the four string keys of an action on one repair order, fixed at construction and rendered
 * only by toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request acting on one repair order. dealType "0" delete, "1" complete, "2" close, "3" cancel.
 */
public class RepairDeal44Req {
	private String authCode;
	//操作类型
	private String dealType;
	//报修单ID
	private String id;
	private String terminalId;

	/**
	 * dealType is a String, so any text is accepted; only the values named in the class comment
	 * carry meaning.
	 */
	public RepairDeal44Req(String authCode, String dealType, String id, String terminalId) {
		this.authCode = authCode;
		this.dealType = dealType;
		this.id = id;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		// Because dealType is a String, it prints quoted, for example dealType='1'.
		return "{" +
				"authCode='" + authCode + '\'' +
				", dealType='" + dealType + '\'' +
				", id='" + id + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
