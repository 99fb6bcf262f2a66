/*
 * Twelve string values are set once by the constructor. The only way to read them is toString,
 * which prints each as name='value' inside braces in field order.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Saves the shop settings: categories, phone, address ids, shop id and name.
 */
public class ShopEdit20Req {
	private String address;
	private String authCode;
	private String category;
	private String merchantId;
	private String name;
	private String personId;
	private String phone;
	private String sendAddrId;
	private String shopAddrId;
	private String shopId;
	private String shopName;
	private String terminalId;

	/**
	 * All twelve parameters are Strings in alphabetical field order. A call that swaps shopAddrId
	 * and sendAddrId, or name and shopName, still compiles, so arguments must follow the signature
	 * exactly.
	 */
	public ShopEdit20Req(String address, String authCode, String category, String merchantId, String name, String personId, String phone, String sendAddrId, String shopAddrId, String shopId, String shopName, String terminalId) {
		this.address = address;
		this.authCode = authCode;
		this.category = category;
		this.merchantId = merchantId;
		this.name = name;
		this.personId = personId;
		this.phone = phone;
		this.sendAddrId = sendAddrId;
		this.shopAddrId = shopAddrId;
		this.shopId = shopId;
		this.shopName = shopName;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		// String concatenation turns a null field into the text null inside quotes. The printed
		// form cannot tell a null value from the word null.
		return "{" +
				"address='" + address + '\'' +
				", authCode='" + authCode + '\'' +
				", category='" + category + '\'' +
				", merchantId='" + merchantId + '\'' +
				", name='" + name + '\'' +
				", personId='" + personId + '\'' +
				", phone='" + phone + '\'' +
				", sendAddrId='" + sendAddrId + '\'' +
				", shopAddrId='" + shopAddrId + '\'' +
				", shopId='" + shopId + '\'' +
				", shopName='" + shopName + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
