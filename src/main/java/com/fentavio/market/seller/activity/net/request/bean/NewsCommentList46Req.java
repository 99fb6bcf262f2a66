/*
 * Holds the three string keys of a comment-list query for one article, fixed by the constructor
 * and read only through toString.
 */
package com.fentavio.market.seller.activity.net.request.bean;

/**
 * Request for the comments of one news article.
 */
public class NewsCommentList46Req {
	//资讯ID
	private String articleId;
	private String authCode;
	private String terminalId;

	public NewsCommentList46Req(String articleId, String authCode, String terminalId) {
		this.articleId = articleId;
		this.authCode = authCode;
		this.terminalId = terminalId;
	}

	@Override
	public String toString() {
		// articleId leads both the constructor and the output, unlike the sibling classes, where
		// authCode comes first.
		return "{" +
				"articleId='" + articleId + '\'' +
				", authCode='" + authCode + '\'' +
				", terminalId='" + terminalId + '\'' +
				'}';
	}
}
