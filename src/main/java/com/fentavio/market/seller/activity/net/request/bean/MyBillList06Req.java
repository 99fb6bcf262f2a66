/*
 * Holds one bill-page query: six string keys and three ints, fixed by the constructor and rendered
 * only by toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * One page of the seller's bills in a month (yyyyMM).
 */
public class MyBillList06Req {
	private String authCode;
	private String terminalId;
	private int page;
	private int size;
	private String merchantId;
	private String personId;
	private String status;
	private int ver;
	/**
	 * The constructor stores month exactly as passed; nothing here checks the yyyyMM shape, so a
	 * wrong form reaches toString unchanged.
	 */
	private String month;

	public MyBillList06Req(String authCode, String terminalId, int page, int size, String merchantId, String personId, String status, int ver, String month) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.page = page;
		this.size = size;
		this.merchantId = merchantId;
		this.personId = personId;
		this.status = status;
		this.ver = ver;
		this.month = month;
	}

	@Override
	public String toString() {
		// page, size and ver print unquoted, for example page=1, size=20, ver=1, while status and
		// month stay quoted even when numeric.
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", page=" + page +
				", size=" + size +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", status='" + status + '\'' +
				", ver=" + ver +
				", month='" + month + '\'' +
				'}';
	}
}
