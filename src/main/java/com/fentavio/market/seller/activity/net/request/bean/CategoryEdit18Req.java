/*
 * Carries the six string values of the category-edit request, set once in the constructor and
 * never changed. toString renders them in field order as JSON-like text.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Edits the seller's main sale categories (comma separated ids); op is "add".
 */
public class CategoryEdit18Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	/**
	 * A single string that joins several ids with commas, such as "3,7" for two categories,
	 * instead of holding a list.
	 */
	private String category;
	private String op;

	public CategoryEdit18Req(String authCode, String terminalId, String merchantId, String personId, String category, String op) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.category = category;
		this.op = op;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", category='" + category + '\'' +
				", op='" + op + '\'' +
				'}';
	}
}
