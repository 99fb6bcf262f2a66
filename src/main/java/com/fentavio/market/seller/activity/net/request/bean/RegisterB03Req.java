package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Registers a seller with the phone, the password and the SMS code sent to the phone.
 */
public class RegisterB03Req {
	private String authCode;
	private String code;
	private String password;
	private String phone;
	private String terminalId;

	public RegisterB03Req(String authCode, String code, String password, String phone, String terminalId) {
		this.authCode = authCode;
		this.code = code;
		this.password = password;
		this.phone = phone;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", code='" + code + '\'' +
				", password='" + password + '\'' +
				", phone='" + phone + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
