/*
 * Holds the four string values of the mark-as-read request, set once through the constructor and
 * never changed afterward. toString writes them in declaration order as JSON-like text with each
 * value in single quotes, and a null field shows as the word null.
 */
package com.fentavio.market.seller.activity.net;

/**
 * Marks one notice as read by the person.
 */
public class UpdateMessageB21Req {
	private String authCode;
	private String terminalId;
	private String noticeId;
	private String personId;

	public UpdateMessageB21Req(String authCode, String terminalId, String noticeId, String personId) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.noticeId = noticeId;
		this.personId = personId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", noticeId='" + noticeId + '\'' +
				", personId='" + personId + '\'' +
				'}';
	}
}
