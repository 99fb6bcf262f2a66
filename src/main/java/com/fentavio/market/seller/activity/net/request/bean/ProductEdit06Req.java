/*
 * Holds the request parameters for a product edit call: auth code, product id, terminal and an int
 * version. All four are set together by the constructor and exposed through plain getters and
 * setters.
 */
package com.fentavio.market.seller.activity.net.request.bean;

public class ProductEdit06Req {
	private String authCode;
	private String pId;
	private String terminalId;
	private int ver;

	public ProductEdit06Req(String authCode, String pId, String terminalId, int ver) {
		this.authCode = authCode;
		this.pId = pId;
		this.terminalId = terminalId;
		this.ver = ver;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	/**
	 * The accessor names keep the field name pId with a lowercase p after get or set.
	 */
	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	/**
	 * Prints terminalId before pId, unlike the constructor order. Strings are single-quoted and
	 * ver is not.
	 */
	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", pId='" + pId + '\'' +
				", ver=" + ver +
				'}';
	}
}
