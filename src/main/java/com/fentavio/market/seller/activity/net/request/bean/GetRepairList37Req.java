/*
 * Carries the paging values, the status filter and the ids of the repair-order request, all set
 * once in the constructor. toString renders them as JSON-like text with the ints unquoted.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for one page of a merchant's repair orders. status 4 means all, 0..3 one state.
 */
public class GetRepairList37Req {
	private String authCode;
	private String merchantId;
	//页码
	private int pageIndex;
	//每页条数
	private int pageSize;
	private String personId;
	//订单状态
	private int status;
	private String terminalId;

	public GetRepairList37Req(String authCode, String merchantId, int pageIndex, int pageSize, String personId, int status, String terminalId) {
		this.authCode = authCode;
		this.merchantId = merchantId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.personId = personId;
		this.status = status;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", merchantId='" + merchantId + '\'' +
				", pageIndex=" + pageIndex +
				", pageSize=" + pageSize +
				", personId='" + personId + '\'' +
				", status=" + status +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
