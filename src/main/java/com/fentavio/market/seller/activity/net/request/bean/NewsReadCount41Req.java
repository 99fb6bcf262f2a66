/*
 * Holds the five string keys of a read-count request, fixed at construction. For equal inputs
 * toString yields text identical to NewsDetail39Req's, so only the class tells the two apart.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request counting one read of a news article, same keys as NewsDetail39Req.
 */
public class NewsReadCount41Req {
	private String authCode;
	//资讯ID
	private String id;
	private String terminalId;
	private String customerId;
	private String personId;

	/**
	 * Parameter order is authCode, id, terminalId, customerId, personId; the five Strings can be
	 * swapped without a compile error.
	 */
	public NewsReadCount41Req(String authCode, String id, String terminalId, String customerId, String personId) {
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
