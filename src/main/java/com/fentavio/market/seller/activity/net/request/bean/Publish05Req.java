/*
 * Serves both as the publish request and, through its accessors, as a locally stored row. Two
 * groups of fields go together: the request keys, set only by the full constructor (categoryId and
 * the other ids have no setters), and the display names, filled only through setters. toString
 * renders the first group only, so the display names never reach the output.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Publishes a product (op "add") or updates it (op "update"). The same object is the local
 * database row, which also keeps the display names (category, packages, addresses, wunit).
 */
public class Publish05Req {
	private String authCode;
	private String terminalId;
	private String op;
	private String pId;
	private String personId;
	private String merchantId;
	private String categoryId;
	private String pName;
	private double price;
	private String packagesId;
	private String sourceAddrId;
	private String produceAddrId;
	private double weight;
	private String wunitId;
	//本地保存的显示名称
	private String category;
	private String packages;
	private String sourceAddr;
	private String produceAddr;
	private String wunit;

	/**
	 * This leaves every String null and price and weight at 0.0; the object is then filled only
	 * through the setters below, so the op and id keys stay null.
	 */
	public Publish05Req() {
	}

	/**
	 * The display-name fields are left null here; a row built this way shows null names until
	 * setCategory and the other setters are called.
	 */
	public Publish05Req(String authCode, String terminalId, String op, String pId, String personId, String merchantId, String categoryId, String pName, double price, String packagesId, String sourceAddrId, String produceAddrId, double weight, String wunitId) {
		this.authCode = authCode;
		this.terminalId = terminalId;
		this.op = op;
		this.pId = pId;
		this.personId = personId;
		this.merchantId = merchantId;
		this.categoryId = categoryId;
		this.pName = pName;
		this.price = price;
		this.packagesId = packagesId;
		this.sourceAddrId = sourceAddrId;
		this.produceAddrId = produceAddrId;
		this.weight = weight;
		this.wunitId = wunitId;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	/**
	 * price and weight are the only numeric fields, and both are doubles, so a value like 0.1 is
	 * held only approximately.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	/**
	 * category has no link to categoryId: setting one doesn't update the other, so they can
	 * disagree.
	 */
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getSourceAddr() {
		return sourceAddr;
	}

	public void setSourceAddr(String sourceAddr) {
		this.sourceAddr = sourceAddr;
	}

	public String getProduceAddr() {
		return produceAddr;
	}

	public void setProduceAddr(String produceAddr) {
		this.produceAddr = produceAddr;
	}

	public String getWunit() {
		return wunit;
	}

	public void setWunit(String wunit) {
		this.wunit = wunit;
	}

	/**
	 * A row built with the no-arg constructor prints price=0.0, weight=0.0 and op='null', since op
	 * is only ever set by the full constructor.
	 */
	@Override
	public String toString() {
		// Only the request keys; the display names are for the local copy.
		return "{" +
				"authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", op='" + op + '\'' +
				", pId='" + pId + '\'' +
				", personId='" + personId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", categoryId='" + categoryId + '\'' +
				", pName='" + pName + '\'' +
				", price=" + price +
				", packagesId='" + packagesId + '\'' +
				", sourceAddrId='" + sourceAddrId + '\'' +
				", produceAddrId='" + produceAddrId + '\'' +
				", weight=" + weight +
				", wunitId='" + wunitId + '\'' +
				'}';
	}
}
