/*
 * Holds one order-page query: five strings and four ints, set once by the constructor and read
 * back only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * One page of the seller's orders; orderStatus 0 means all, orderType "" all types.
 */
public class OrderList09Req {
	private String authCode;
	private String terminalId;
	private String merchantId;
	private String personId;
	private int orderStatus;
	private int page;
	private int size;
	private String orderType;
	private int ver;

	/**
	 * The Strings and ints alternate in this signature, so passing page and size in swapped order
	 * compiles and gives a different query.
	 */
	public OrderList09Req(String authCode, String terminalId, String merchantId, String personId, int orderStatus, int page, int size, String orderType, int ver) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.merchantId = merchantId;
		this.personId = personId;
		this.orderStatus = orderStatus;
		this.page = page;
		this.size = size;
		this.orderType = orderType;
		this.ver = ver;
	}

	@Override
	public String toString() {
		// The all-types case renders as orderType='' and all statuses as orderStatus=0, the int
		// being unquoted; a null orderType prints orderType='null' instead.
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", orderStatus=" + orderStatus +
				", page=" + page +
				", size=" + size +
				", orderType='" + orderType + '\'' +
				", ver=" + ver +
				'}';
	}
}
