/*
 * Holds one page query of the person's messages, with the same seven fields, constructor order and
 * toString layout as MarketMsgListB15Req; only the class differs.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * One page of the person's own messages.
 */
public class MymsgListB16Req {
	private String authCode;
	private String companyId;
	private int pageNo;
	private int pageSize;
	private String personId;
	private String status;
	private String terminalId;

	/**
	 * Parameter order is authCode, companyId, pageNo, pageSize, personId, status, terminalId; the
	 * two ints sit between Strings, which limits silent swaps to the String slots.
	 */
	public MymsgListB16Req(String authCode, String companyId, int pageNo, int pageSize, String personId, String status, String terminalId) {
		this.authCode = authCode;
		this.companyId = companyId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.personId = personId;
		this.status = status;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		// A null companyId prints as companyId='null', not as an empty value.
		return "{" +
				"authCode='" + authCode + '\'' +
				", companyId='" + companyId + '\'' +
				", pageNo=" + pageNo +
				", pageSize=" + pageSize +
				", personId='" + personId + '\'' +
				", status='" + status + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
