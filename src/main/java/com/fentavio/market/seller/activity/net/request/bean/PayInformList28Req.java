/*
 * Holds one fee-notice page query: four string keys and four ints, set once by the constructor and
 * rendered only by toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * One page of fee notices; status 0 unpaid, 1 paid; orderType "" means all types.
 */
public class PayInformList28Req {
	private String authCode;
	private String terminalId;
	private int pageIndex;
	private int pageSize;
	private String merchantId;
	private String personId;
	private int status;
	private int ver;
	private String orderType;

	/**
	 * pageIndex and pageSize are adjacent ints, as are status and ver, so a swap within either
	 * pair compiles.
	 */
	public PayInformList28Req(String authCode, String terminalId, int pageIndex, int pageSize, String merchantId, String personId, int status, int ver, String orderType) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.merchantId = merchantId;
		this.personId = personId;
		this.status = status;
		this.ver = ver;
		this.orderType = orderType;
	}

	@Override
	public String toString() {
		// status prints as an unquoted int, for example status=0 for unpaid; orderType '' prints
		// as orderType='' and null as orderType='null'.
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", pageIndex=" + pageIndex +
				", pageSize=" + pageSize +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", status=" + status +
				", ver=" + ver +
				", orderType='" + orderType + '\'' +
				'}';
	}
}
