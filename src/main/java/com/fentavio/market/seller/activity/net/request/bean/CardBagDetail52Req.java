/*
 * Carries the four string values of the card-balance request, set once through the constructor.
 * toString renders them in field order as JSON-like text, with each value in single quotes.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for the balances of one card.
 */
public class CardBagDetail52Req {
	private String authCode;
	//卡号
	private String cardNo;
	private String personId;
	private String terminalId;

	public CardBagDetail52Req(String authCode, String cardNo, String personId, String terminalId) {
		this.authCode = authCode;
		this.cardNo = cardNo;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", cardNo='" + cardNo + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
