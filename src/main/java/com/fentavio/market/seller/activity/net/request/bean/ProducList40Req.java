/*
 * Holds a market-price page query: five strings and two int paging values, fixed by the
 * constructor. Unlike the sibling requests it has no authCode or terminalId, so its toString
 * output carries neither.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for one page of market prices, filtered by category, market, province and dates.
 */
public class ProducList40Req {
	//品类
	private String categoryId;
	private String marketId;
	private String provinceId;
	//页码
	private int pageIndex;
	//每页条数
	private int pageSize;
	private String startDate;
	private String endDate;

	/**
	 * startDate and endDate are stored as given, with no format check and no check that the start
	 * comes before the end.
	 */
	public ProducList40Req(String categoryId, String marketId, String provinceId, int pageIndex, int pageSize, String startDate, String endDate) {
		this.categoryId = categoryId;
		this.marketId = marketId;
		this.provinceId = provinceId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public String toString() {
		// pageIndex and pageSize print unquoted, for example pageIndex=1, pageSize=20, and the
		// date strings stay quoted.
		return "{" +
				"categoryId='" + categoryId + '\'' +
				", marketId='" + marketId + '\'' +
				", provinceId='" + provinceId + '\'' +
				", pageIndex=" + pageIndex +
				", pageSize=" + pageSize +
				", startDate='" + startDate + '\'' +
				", endDate='" + endDate + '\'' +
				'}';
	}
}
