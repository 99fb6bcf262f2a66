/*
 * Carries the values of the category-list request, set once in the constructor. toString renders
 * them as JSON-like text, with ver as the only unquoted field.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Lists product categories of a market: level "1", or level "2" under the parent id.
 */
public class GetProductItemListB40Req {
	private String authCode;
	private String companyId;
	/**
	 * For a level "2" query this is the parent category's id; level is a string, so it is sent as
	 * "1" or "2", not as a number.
	 */
	private String id;
	private String level;
	private String terminalId;
	private int ver;

	public GetProductItemListB40Req(String authCode, String companyId, String id, String level, String terminalId, int ver) {
		this.authCode = authCode;
		this.companyId = companyId;
		this.id = id;
		this.level = level;
		this.terminalId = terminalId;
		this.ver = ver;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", companyId='" + companyId + '\'' +
				", id='" + id + '\'' +
				", level='" + level + '\'' +
				", terminalId='" + terminalId + '\'' +
				", ver=" + ver +
				'}';
	}
}
