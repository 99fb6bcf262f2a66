/*
 * Holds the request parameters for looking up a company id: auth code, terminal id, salesperson id
 * and an int version. It has a constructor for all four, plain accessors, and a brace-wrapped
 * toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

public class getCompanyIdB06Req {
	private String authCode;
	//终端号
	private String terminalId;
	//业务员ID
	private String personId;
	private int ver;

	/**
	 * personId comes before terminalId here, the reverse of their declaration order. Both are
	 * Strings, so a swap would not be caught by the compiler.
	 */
	public getCompanyIdB06Req(String authCode, String personId, String terminalId, int ver) {
		this.authCode = authCode;
		this.personId = personId;
		this.terminalId = terminalId;
		this.ver = ver;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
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
	 * Unlike the other request classes shown, ver is printed inside single quotes as if it were a
	 * string, for example ver='2'.
	 */
	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", personId='" + personId + '\'' +
				", ver='" + ver + '\'' +
				'}';
	}
}
