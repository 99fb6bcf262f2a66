package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for one page of a card's consumption and recharge records. page starts at 1.
 */
public class PayList56Req {
	private String authCode;
	//卡号
	private String cardNo;
	//页码
	private int page;
	//每页条数
	private int pageSize;
	private String personId;
	private String terminalId;

	public PayList56Req(String authCode, String cardNo, int page, int pageSize, String personId, String terminalId) {
		this.authCode = authCode;
		this.cardNo = cardNo;
		this.page = page;
		this.pageSize = pageSize;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", cardNo='" + cardNo + '\'' +
				", page=" + page +
				", pageSize=" + pageSize +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
