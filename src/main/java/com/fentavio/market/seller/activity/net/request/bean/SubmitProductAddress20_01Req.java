/*
 * Ten strings and one int are all set in the constructor. toString prints them in field order,
 * with strings in single quotes and type as a bare number.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Adds an address (empty id) or deletes the address with the given id; type 0 shop, 1 delivery.
 */
public class SubmitProductAddress20_01Req {
	private String address;
	private String authCode;
	private String city;
	private String companyId;
	private String district;
	private String id;
	private String merchantId;
	private String personId;
	private String province;
	private String terminalId;
	/**
	 * This is the only non-String field. As a primitive it can never be null, so toString always
	 * shows a number, for example type=1.
	 */
	private int type;

	/**
	 * Parameters run in alphabetical field order with type last. The ten leading Strings can be
	 * swapped without a compile error, so keep id, companyId and merchantId in their slots.
	 */
	public SubmitProductAddress20_01Req(String address, String authCode, String city, String companyId, String district, String id, String merchantId, String personId, String province, String terminalId, int type) {
		this.address = address;
		this.authCode = authCode;
		this.city = city;
		this.companyId = companyId;
		this.district = district;
		this.id = id;
		this.merchantId = merchantId;
		this.personId = personId;
		this.province = province;
		this.terminalId = terminalId;
		this.type = type;
	}

	@Override
	public String toString() {
		return "{" +
				"address='" + address + '\'' +
				", authCode='" + authCode + '\'' +
				", city='" + city + '\'' +
				", companyId='" + companyId + '\'' +
				", district='" + district + '\'' +
				", id='" + id + '\'' +
				", merchantId='" + merchantId + '\'' +
				", personId='" + personId + '\'' +
				", province='" + province + '\'' +
				", terminalId='" + terminalId + '\'' +
				", type=" + type +
				'}';
	}
}
