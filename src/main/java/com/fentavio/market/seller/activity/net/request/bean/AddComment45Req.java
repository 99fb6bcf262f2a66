package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request posting a comment on a news article. An empty parentId means a top-level comment,
 * otherwise it is the replyId of the comment answered.
 */
public class AddComment45Req {
	//评论人手机号
	private String userPhone;
	//资讯ID
	private String articleId;
	private String authCode;
	//评论内容
	private String content;
	//回复的评论ID
	private String parentId;
	private String personId;
	private String terminalId;

	public AddComment45Req(String userPhone, String articleId, String authCode, String content, String parentId, String personId, String terminalId) {
		this.userPhone = userPhone;
		this.articleId = articleId;
		this.authCode = authCode;
		this.content = content;
		this.parentId = parentId;
		this.personId = personId;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		return "{" +
				"userPhone='" + userPhone + '\'' +
				", articleId='" + articleId + '\'' +
				", authCode='" + authCode + '\'' +
				", content='" + content + '\'' +
				", parentId='" + parentId + '\'' +
				", personId='" + personId + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
