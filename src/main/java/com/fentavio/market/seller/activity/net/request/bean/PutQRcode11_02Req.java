/*
 * Holds the request parameters for a QR-code purchase: identifiers for the buyer side, merchant
 * and seller, the product and quantity, and several money figures (unit price, real price,
 * discount, deduction, amount actually paid), plus pay-type and rule-flag codes. Every value comes
 * from the constructor or a setter and is stored unchanged. Nothing here computes realPay from
 * price, total, subtract or amount, or checks that they agree, so the caller must supply
 * consistent figures. toString lists all fifteen fields.
 */
package com.fentavio.market.seller.activity.net.request.bean;

public class PutQRcode11_02Req {
	//抵扣额
	private double amount;
	private String authCode;
	//营销活动规则识别码
	private int flag;
	//业务员二维码
	private String merchantId;
	//其他支付方式
	private String otherPay;
	//付款方式
	private int payType;
	//商品id
	private String pId;
	//商品单价
	private double price;
	//实付金额
	private double realPay;
	//商品实际售卖单价
	private double realPrice;
	//商户二维码
	private String sellerId;
	//打折金额
	private double subtract;
	private String terminalId;

	//数量
	private int total;
	//单位
	private String unit;

	/**
	 * realPrice is the last parameter, although it is declared between realPay and sellerId. The
	 * money arguments are all doubles in one run (price, realPay, then later subtract and
	 * realPrice), so passing them in the wrong place still compiles.
	 */
	public PutQRcode11_02Req(double amount, String authCode, int flag, String merchantId, String otherPay, int payType, String pId, double price, double realPay, String sellerId, double subtract, String terminalId, int total, String unit, double realPrice) {
		this.amount = amount;
		this.authCode = authCode;
		this.flag = flag;
		this.merchantId = merchantId;
		this.otherPay = otherPay;
		this.payType = payType;
		this.pId = pId;
		this.price = price;
		this.realPay = realPay;
		this.sellerId = sellerId;
		this.subtract = subtract;
		this.terminalId = terminalId;
		this.total = total;
		this.unit = unit;
		this.realPrice = realPrice;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getOtherPay() {
		return otherPay;
	}

	public void setOtherPay(String otherPay) {
		this.otherPay = otherPay;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getRealPay() {
		return realPay;
	}

	public void setRealPay(double realPay) {
		this.realPay = realPay;
	}

	/**
	 * Separate from price. Both are stored exactly as passed, with no link between them.
	 */
	public double getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(double realPrice) {
		this.realPrice = realPrice;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	/**
	 * The discount is kept as a double, so cent values such as 0.1 are binary approximations. Any
	 * rounding is the caller's job.
	 */
	public double getSubtract() {
		return subtract;
	}

	public void setSubtract(double subtract) {
		this.subtract = subtract;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * The quantity is an int with no range check, so zero or negative values are stored as given.
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Doubles print through Java's standard conversion, so 10 shows as 10.0 and 12.5 as 12.5.
	 * Strings are single-quoted.
	 */
	@Override
	public String toString() {
		return "{" +
				"amount=" + amount +
				", authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", sellerId='" + sellerId + '\'' +
				", pId='" + pId + '\'' +
				", total=" + total +
				", subtract=" + subtract +
				", realPay=" + realPay +
				", otherPay='" + otherPay + '\'' +
				", payType=" + payType +
				", flag=" + flag +
				", unit='" + unit + '\'' +
				", price=" + price +
				", realPrice=" + realPrice +
				'}';
	}
}
