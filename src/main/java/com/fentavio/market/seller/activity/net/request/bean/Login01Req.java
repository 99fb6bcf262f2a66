/*
 * Carries one login attempt: five strings and an int os, all fixed by the constructor. toString is
 * the only member that exposes them.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Login request: phone and password, with the os, the push registration id and the terminal id.
 */
public class Login01Req {
	private String authCode;
	private int os;
	private String password;
	private String phone;
	private String registrationId;
	private String terminalId;

	/**
	 * Four of the six parameters are adjacent Strings, so swapping phone and password compiles
	 * cleanly; keep argument order matching this signature.
	 */
	public Login01Req(String authCode, int os, String password, String phone, String registrationId, String terminalId) {
		this.authCode = authCode;
		this.os = os;
		this.password = password;
		this.phone = phone;
		this.registrationId = registrationId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		// os is an int and is printed unquoted, for example os=1, while every String value is
		// wrapped in single quotes.
		return "{" +
				"authCode='" + authCode + '\'' +
				", os=" + os +
				", password='" + password + '\'' +
				", phone='" + phone + '\'' +
				", registrationId='" + registrationId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
