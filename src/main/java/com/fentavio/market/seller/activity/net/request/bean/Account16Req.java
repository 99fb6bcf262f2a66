/*
 * Carries the seven string values of the password-change request, set once in the constructor; the
 * class has no setters. toString writes them in field order as JSON-like text, with each value in
 * single quotes and null shown as null.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Changes the login password; the other values are left empty.
 */
public class Account16Req {
	private String authCode;
	private String code;
	private String merchantId;
	private String password;
	private String personId;
	private String phone;
	private String terminalId;

	/**
	 * Parameters follow field order and are all strings, so swapping two arguments compiles
	 * without error but sends the wrong values; unused ones must be passed as empty strings.
	 */
	public Account16Req(String authCode, String code, String merchantId, String password, String personId, String phone, String terminalId) {
		this.authCode = authCode;
		this.code = code;
		this.merchantId = merchantId;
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
				", merchantId='" + merchantId + '\'' +
				", password='" + password + '\'' +
				", personId='" + personId + '\'' +
				", phone='" + phone + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
