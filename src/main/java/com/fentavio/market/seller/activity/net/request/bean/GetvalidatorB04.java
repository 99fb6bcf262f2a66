package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks for an SMS code to be sent to a phone; type 1 is a password reset, 0 a phone change or form.
 */
public class GetvalidatorB04 {
	private String authCode;
	private String phone;
	private String terminalId;
	private int type;

	public GetvalidatorB04(String authCode, String phone, String terminalId, int type) {
		this.authCode = authCode;
		this.phone = phone;
		this.terminalId = terminalId;
		this.type = type;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", phone='" + phone + '\'' +
				", terminalId='" + terminalId + '\'' +
				", type=" + type +
				'}';
	}
}
