package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for one page of news. The list screen sends only pageIndex and pageSize, the rest empty.
 */
public class NewsList38Req {
	private String authCode;
	private String categoryId;
	//页码
	private int pageIndex;
	//每页条数
	private int pageSize;
	private String personId;
	private String terminalId;

	public NewsList38Req(String authCode, String categoryId, int pageIndex, int pageSize, String personId, String terminalId) {
		this.authCode = authCode;
		this.categoryId = categoryId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", categoryId='" + categoryId + '\'' +
				", pageIndex=" + pageIndex +
				", pageSize=" + pageSize +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
