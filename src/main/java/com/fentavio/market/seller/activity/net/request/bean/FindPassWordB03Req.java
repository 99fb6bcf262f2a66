/*
 * Carries the six string values of the password-reset request, set once in the constructor; the
 * class has no setters. toString renders them in field order as JSON-like text, quoting each
 * value.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Sets a new password, checked by the SMS code sent to the phone.
 */
public class FindPassWordB03Req {
	private String authCode;
	private String code;
	private String password;
	private String personId;
	private String phone;
	private String terminalId;

	/**
	 * Every parameter is a string, so code, password and phone must be passed in exactly this
	 * order.
	 */
	public FindPassWordB03Req(String authCode, String code, String password, String personId, String phone, String terminalId) {
		this.authCode = authCode;
		this.code = code;
		this.password = password;
		this.personId = personId;
		this.phone = phone;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", code='" + code + '\'' +
				", password='" + password + '\'' +
				", personId='" + personId + '\'' +
				", phone='" + phone + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
