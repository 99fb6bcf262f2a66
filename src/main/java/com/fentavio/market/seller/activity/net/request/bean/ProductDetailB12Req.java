/*
 * Holds a product-detail query: five string keys and an int ver, fixed by the constructor and
 * rendered only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Asks for the detail of one product by pId.
 */
public class ProductDetailB12Req {
	private String authCode;
	private String companyId;
	private String personId;
	private String pId;
	private String terminalId;
	private int ver;

	/**
	 * This takes companyId where most product requests take merchantId, and puts pId before
	 * terminalId; ver is the only int and comes last.
	 */
	public ProductDetailB12Req(String authCode, String companyId, String personId, String pId, String terminalId, int ver) {
		this.authCode = authCode;
		this.companyId = companyId;
		this.personId = personId;
		this.pId = pId;
		this.terminalId = terminalId;
		this.ver = ver;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", companyId='" + companyId + '\'' +
				", personId='" + personId + '\'' +
				", pId='" + pId + '\'' +
				", terminalId='" + terminalId + '\'' +
				", ver=" + ver +
				'}';
	}
}
