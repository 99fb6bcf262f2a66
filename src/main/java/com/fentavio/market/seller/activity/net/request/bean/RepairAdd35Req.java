/*
 * Holds a new repair order as twelve strings, fixed at construction and rendered only through
 * toString. There are no setters, so a changed field means building a new object.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request submitting a new repair order. The photos are uploaded afterwards against the returned id.
 */
public class RepairAdd35Req {
	//商铺号
	private String address;
	private String authCode;
	//园区ID
	private String companyId;
	//描述
	private String content;
	private String merchantId;
	//联系人
	private String name;
	private String personId;
	//联系电话
	private String phone;
	private String terminalId;
	//预约时间
	private String appointmentTime;
	//预约时间段
	private String appointmentTimePoint;
	//报修子类ID
	private String typeId;

	/**
	 * With twelve consecutive String parameters, the compiler can't catch any swap; name and
	 * phone, or the two appointment fields, can trade places silently. The constructor stores
	 * every value unchecked, including empty strings.
	 */
	public RepairAdd35Req(String address, String authCode, String companyId, String content, String merchantId, String name, String personId, String phone, String terminalId, String appointmentTime, String appointmentTimePoint, String typeId) {
		this.address = address;
		this.authCode = authCode;
		this.companyId = companyId;
		this.content = content;
		this.merchantId = merchantId;
		this.name = name;
		this.personId = personId;
		this.phone = phone;
		this.terminalId = terminalId;
		this.appointmentTime = appointmentTime;
		this.appointmentTimePoint = appointmentTimePoint;
		this.typeId = typeId;
	}

	@Override
	public String toString() {
		// Keys follow field order, from address through typeId, each value quoted; a null
		// appointmentTimePoint, for example, prints as appointmentTimePoint='null'.
		return "{" +
				"address='" + address + '\'' +
				", authCode='" + authCode + '\'' +
				", companyId='" + companyId + '\'' +
				", content='" + content + '\'' +
				", merchantId='" + merchantId + '\'' +
				", name='" + name + '\'' +
				", personId='" + personId + '\'' +
				", phone='" + phone + '\'' +
				", terminalId='" + terminalId + '\'' +
				", appointmentTime='" + appointmentTime + '\'' +
				", appointmentTimePoint='" + appointmentTimePoint + '\'' +
				", typeId='" + typeId + '\'' +
				'}';
	}
}
