package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks whether a phone number may be used for an account.
 */
public class PhoneNumIsExistB06Req {
	private String authCode;
	private String phone;
	private String terminalId;

	public PhoneNumIsExistB06Req(String authCode, String phone, String terminalId) {
		this.authCode = authCode;
		this.phone = phone;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", phone='" + phone + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
