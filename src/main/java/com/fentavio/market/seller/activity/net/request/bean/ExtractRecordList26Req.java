/*
 * Carries the paging values and the ids of the withdrawal-record request, all set once in the
 * constructor. toString quotes the strings and leaves the three ints unquoted.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * One page of the withdrawal records.
 */
public class ExtractRecordList26Req {
	private String authCode;
	private String merchantId;
	/**
	 * Together with pageSize, this picks the slice of records: the numbers are passed through as
	 * given, and their meaning is left to the caller and the server.
	 */
	private int pageIndex;
	private int pageSize;
	private String personId;
	private String terminalId;
	private int ver;

	public ExtractRecordList26Req(String authCode, String merchantId, int pageIndex, int pageSize, String personId, String terminalId, int ver) {
		this.authCode = authCode;
		this.merchantId = merchantId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.personId = personId;
		this.terminalId = terminalId;
		this.ver = ver;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", merchantId='" + merchantId + '\'' +
				", pageIndex=" + pageIndex +
				", pageSize=" + pageSize +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				", ver=" + ver +
				'}';
	}
}
