/*
 * Holds the request parameters for a product unit list call: auth code, terminal, person, merchant
 * and an int version. The constructor sets all five, the accessors read or replace them one at a
 * time, and toString renders them in braces.
 */
package com.fentavio.market.seller.activity.net.request.bean;

public class PrdunitList04Req {
	private String authCode;
	private String terminalId;
	private String personId;
	private String merchantId;
	private int ver;
	/**
	 * The order is authCode, terminalId, personId, merchantId, ver. The four Strings share one
	 * type, so a swapped argument is not caught at compile time.
	 */
	public PrdunitList04Req(String authCode,String terminalId,String personId,String merchantId,int ver){
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.personId = personId;
		this.merchantId = merchantId;
		this.ver = ver;
	}
	public String getAuthCode() {
		return authCode;
	}
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	/**
	 * Strings are single-quoted, and ver is printed bare, for example ver=1.
	 */
	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", personId='" + personId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", ver=" + ver +
				'}';
	}
}
