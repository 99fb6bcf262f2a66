/*
 * Carries the eight string values of the account-change request, set once in the constructor; the
 * class has no setters. toString writes them in field order as JSON-like text, with each value in
 * single quotes and null shown as null.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Changes one account value (phone with its SMS code, or email); the others are left empty.
 */
public class Account16_02Req {
	private String authCode;
	private String code;
	private String email;
	private String merchantId;
	private String password;
	private String personId;
	private String phone;
	private String terminalId;

	/**
	 * All eight parameters are strings, so argument order is the only guard: code sits between
	 * authCode and email, and phone comes just before terminalId.
	 */
	public Account16_02Req(String authCode, String code, String email, String merchantId, String password, String personId, String phone, String terminalId) {
		this.authCode = authCode;
		this.code = code;
		this.email = email;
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
				", email='" + email + '\'' +
				", merchantId='" + merchantId + '\'' +
				", password='" + password + '\'' +
				", personId='" + personId + '\'' +
				", phone='" + phone + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
