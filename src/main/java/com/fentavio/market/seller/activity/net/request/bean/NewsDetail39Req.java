/*
 * Holds the five string keys of a single-article query, set once by the constructor and rendered
 * by toString; there are no accessors.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for one news article by id.
 */
public class NewsDetail39Req {
	private String authCode;
	//资讯ID
	private String id;
	private String terminalId;
	private String customerId;
	private String personId;

	/**
	 * All five parameters are Strings, so the compiler can't catch swapped id, customerId and
	 * personId arguments; keep them in signature order.
	 */
	public NewsDetail39Req(String authCode, String id, String terminalId, String customerId, String personId) {
		this.authCode = authCode;
		this.id = id;
		this.terminalId = terminalId;
		this.customerId = customerId;
		this.personId = personId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", id='" + id + '\'' +
				", terminalId='" + terminalId + '\'' +
				", customerId='" + customerId + '\'' +
				", personId='" + personId + '\'' +
				'}';
	}
}
