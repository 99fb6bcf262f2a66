package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for the repair types of a park. level "1" lists the types, level "2" the subtypes of
 * parentId.
 */
public class RepairType36Req {
	private String authCode;
	//园区ID
	private String companyId;
	private String level;
	private String parentId;
	private String terminalId;

	public RepairType36Req(String authCode, String companyId, String level, String parentId, String terminalId) {
		this.authCode = authCode;
		this.companyId = companyId;
		this.level = level;
		this.parentId = parentId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"authCode='" + authCode + '\'' +
				", companyId='" + companyId + '\'' +
				", level='" + level + '\'' +
				", parentId='" + parentId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
