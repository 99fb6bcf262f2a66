/*
 * Three int scores and four strings are set only by the constructor. toString prints all seven in
 * field order, with the strings in single quotes and the ints bare, such as attitude=5.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Rating of a finished repair order: speed, quality and attitude (1 to 5 stars) and a remark.
 */
public class RepairReply51Req {
	private int attitude;
	private String authCode;
	//评价说明
	private String evaRemark;
	//报修单ID
	private String id;
	private int quality;
	private int speed;
	private String terminalId;

	/**
	 * Parameters follow alphabetical field order, so attitude comes first and speed comes just
	 * before terminalId. Swapping two same-typed arguments, such as quality and speed, still
	 * compiles.
	 */
	public RepairReply51Req(int attitude, String authCode, String evaRemark, String id, int quality, int speed, String terminalId) {
		this.attitude = attitude;
		this.authCode = authCode;
		this.evaRemark = evaRemark;
		this.id = id;
		this.quality = quality;
		this.speed = speed;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"attitude=" + attitude +
				", authCode='" + authCode + '\'' +
				", evaRemark='" + evaRemark + '\'' +
				", id='" + id + '\'' +
				", quality=" + quality +
				", speed=" + speed +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
