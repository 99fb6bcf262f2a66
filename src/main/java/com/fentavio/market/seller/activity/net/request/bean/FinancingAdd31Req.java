/*
 * Carries the nine values of the financing application, set once in the constructor and never
 * changed. toString renders them in field order as JSON-like text.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Financing application: company, person, amount, phone and its SMS code.
 */
public class FinancingAdd31Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	private String companyName;
	private String personName;
	/**
	 * The only non-string field: a double, so it prints unquoted in Java's default form, for
	 * example 5000.0 for 5000.
	 */
	private double amount;
	private String phone;
	private String smsCode;

	public FinancingAdd31Req(String authCode, String terminalId, String merchantId, String personId, String companyName, String personName, double amount, String phone, String smsCode) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.companyName = companyName;
		this.personName = personName;
		this.amount = amount;
		// The SMS code in smsCode belongs to this phone number, so the two must be passed
		// together.
		this.phone = phone;
		this.smsCode = smsCode;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", companyName='" + companyName + '\'' +
				", personName='" + personName + '\'' +
				", amount=" + amount +
				", phone='" + phone + '\'' +
				", smsCode='" + smsCode + '\'' +
				'}';
	}
}
