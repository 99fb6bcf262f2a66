/*
 * Nine strings are passed to a single constructor and can be read back only through toString.
 * toString lists every field in declaration order, each value in single quotes.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Real-name verification: bank card, market card and its password, id card number and name.
 */
public class Validate02Req {
	private String authCode;
	private String bankNo;
	private String cardNo;
	private String cardPwd;
	private String idNo;
	private String merchantId;
	private String name;
	private String personId;
	private String terminalId;

	/**
	 * Nine String parameters arrive in alphabetical order. bankNo sits next to cardNo, and idNo
	 * next to merchantId and name, so swapped neighbours compile without any error.
	 */
	public Validate02Req(String authCode, String bankNo, String cardNo, String cardPwd, String idNo, String merchantId, String name, String personId, String terminalId) {
		this.authCode = authCode;
		this.bankNo = bankNo;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
		this.idNo = idNo;
		this.merchantId = merchantId;
		this.name = name;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", bankNo='" + bankNo + '\'' +
				", cardNo='" + cardNo + '\'' +
				", cardPwd='" + cardPwd + '\'' +
				", idNo='" + idNo + '\'' +
				", merchantId='" + merchantId + '\'' +
				", name='" + name + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
