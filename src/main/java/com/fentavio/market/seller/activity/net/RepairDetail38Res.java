/*
 * Carries the details of one repair order as a response object: appointment, repair point,
 * contacts, payment, ratings, the list of repairers, and a response code and message. Every field
 * is public and also has a plain getter and setter, so reading or writing either way has the same
 * effect. The constructor fills all 25 fields at once, and nothing here checks or derives any
 * value. toString writes every field into one line wrapped in braces.
 */
package com.fentavio.market.seller.activity.net;

import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairInfoSingle;

import java.util.List;

/**
 * Because the fields are public, code may bypass the accessors. Any checking added later to a
 * setter would not cover direct field writes.
 */
public class RepairDetail38Res {
	//预约时间
	public String appointmentTime;
	//预约点
	public String appointmentTimePoint;
	//态度评分
	public int attitude;
	//维修点名称
	public String companyName;
	//收货人名称
	public String contactName;
	//描述
	public String content;
	//创建时间
	public String createTime;
	//评论内容
	public String evaRemark;
	//维修点ID
	public String id;
	//照片url
	public String images;
	//业务员姓名
	public String merchantName;
	//总支付金额
	public String payMoney;
	//质量
	public int quality;
	//是否可以在平台充值
	public int rechargeStatus;
	//维修工
	public List<RepairInfoSingle> repairerArr;
	//维修工姓名
	public String repairName;
	//维修工电话
	public String repairTel;
	//错误码
	public String respCode;
	//错误信息
	public String respMsg;
	//总评
	public int score;
	//收货人电话
	public String telephone;
	//订单号
	public String shopNumber;
	//速度
	public int speed;
	//订单状态
	public int status;
	//维修点
	public String typeName;

	/**
	 * Arguments are positional, and their order is not the field declaration order: shopNumber
	 * comes before telephone here, although telephone is declared first. Swapping two adjacent
	 * String arguments compiles without error but fills the wrong fields.
	 */
	public RepairDetail38Res(String appointmentTime, String appointmentTimePoint, int attitude, String companyName, String contactName, String content, String createTime, String evaRemark, String id, String images, String merchantName, String payMoney, int quality, int rechargeStatus, List<RepairInfoSingle> repairerArr, String repairName, String repairTel, String respCode, String respMsg, int score, String shopNumber, int speed, int status, String telephone, String typeName) {
		this.appointmentTime = appointmentTime;
		this.appointmentTimePoint = appointmentTimePoint;
		this.attitude = attitude;
		this.companyName = companyName;
		this.contactName = contactName;
		this.content = content;
		this.createTime = createTime;
		this.evaRemark = evaRemark;
		this.id = id;
		this.images = images;
		this.merchantName = merchantName;
		this.payMoney = payMoney;
		this.quality = quality;
		this.rechargeStatus = rechargeStatus;
		// Stores the caller's list reference. Later changes to that list are visible through this
		// object.
		this.repairerArr = repairerArr;
		this.repairName = repairName;
		this.repairTel = repairTel;
		this.respCode = respCode;
		this.respMsg = respMsg;
		this.score = score;
		// The assignments follow the parameter order, so shopNumber is set before telephone.
		this.shopNumber = shopNumber;
		this.speed = speed;
		this.status = status;
		this.telephone = telephone;
		this.typeName = typeName;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public String getAppointmentTimePoint() {
		return appointmentTimePoint;
	}

	public void setAppointmentTimePoint(String appointmentTimePoint) {
		this.appointmentTimePoint = appointmentTimePoint;
	}

	public int getAttitude() {
		return attitude;
	}

	public void setAttitude(int attitude) {
		this.attitude = attitude;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEvaRemark() {
		return evaRemark;
	}

	public void setEvaRemark(String evaRemark) {
		this.evaRemark = evaRemark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * The total payment is kept as a String, exactly as given. No parsing or rounding happens
	 * here.
	 */
	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	/**
	 * rechargeStatus is a plain int. Any meaning of its values lies with the code that reads it.
	 */
	public int getRechargeStatus() {
		return rechargeStatus;
	}

	public void setRechargeStatus(int rechargeStatus) {
		this.rechargeStatus = rechargeStatus;
	}

	/**
	 * Returns the stored list itself, not a copy. It may be null if null was passed in.
	 */
	public List<RepairInfoSingle> getRepairerArr() {
		return repairerArr;
	}

	public void setRepairerArr(List<RepairInfoSingle> repairerArr) {
		this.repairerArr = repairerArr;
	}

	public String getRepairName() {
		return repairName;
	}

	public void setRepairName(String repairName) {
		this.repairName = repairName;
	}

	public String getRepairTel() {
		return repairTel;
	}

	public void setRepairTel(String repairTel) {
		this.repairTel = repairTel;
	}

	/**
	 * respCode and respMsg are stored as passed. This class never checks them before the other
	 * fields are used.
	 */
	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	/**
	 * The ratings score, attitude, quality and speed are ints. They default to 0 only if set that
	 * way, because the constructor always assigns them.
	 */
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getShopNumber() {
		return shopNumber;
	}

	public void setShopNumber(String shopNumber) {
		this.shopNumber = shopNumber;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public String toString() {
		// Quotes each String field in single quotes, so a null String prints as 'null' and id "7"
		// prints as id='7'. Int fields print unquoted, for example score=5. repairerArr uses the
		// list's own toString, without quotes. The output order differs from the declaration
		// order, for example shopNumber and payMoney near the end.
		return "{" +
				"appointmentTime='" + appointmentTime + '\'' +
				", appointmentTimePoint='" + appointmentTimePoint + '\'' +
				", attitude=" + attitude +
				", companyName='" + companyName + '\'' +
				", contactName='" + contactName + '\'' +
				", content='" + content + '\'' +
				", createTime='" + createTime + '\'' +
				", evaRemark='" + evaRemark + '\'' +
				", id='" + id + '\'' +
				", images='" + images + '\'' +
				", merchantName='" + merchantName + '\'' +
				", quality=" + quality +
				", rechargeStatus=" + rechargeStatus +
				", repairName='" + repairName + '\'' +
				", repairTel='" + repairTel + '\'' +
				", respCode='" + respCode + '\'' +
				", respMsg='" + respMsg + '\'' +
				", score=" + score +
				", speed=" + speed +
				", status=" + status +
				", telephone='" + telephone + '\'' +
				", typeName='" + typeName + '\'' +
				", shopNumber='" + shopNumber + '\'' +
				", payMoney='" + payMoney + '\'' +
				", repairerArr=" + repairerArr +
				'}';
	}
}
