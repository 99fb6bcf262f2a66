/*
 * Carries the withdrawal amount and six string values, all set once in the constructor. toString
 * renders them in field order as JSON-like text, with the strings in single quotes.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Withdraws an amount to a card with the 6-digit password.
 */
public class ExtractMoney25Req {
	/**
	 * Being a double, the amount prints in Java's default form, so 100 is written as amount=100.0
	 * and 12.5 as amount=12.5.
	 */
	private double amount;
	private String authCode;
	private String cardNo;
	private String password;
	private String merchantId;
	private String personId;
	private String terminalId;

	public ExtractMoney25Req(double amount, String authCode, String cardNo, String password, String merchantId, String personId, String terminalId) {
		this.amount = amount;
		this.authCode = authCode;
		this.cardNo = cardNo;
		this.password = password;
		this.merchantId = merchantId;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"amount=" + amount +
				", authCode='" + authCode + '\'' +
				", cardNo='" + cardNo + '\'' +
				", password='" + password + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
