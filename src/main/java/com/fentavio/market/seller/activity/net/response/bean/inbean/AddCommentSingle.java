/*
 * Holds the comment record returned after a comment is stored: article, author, parent and reply
 * ids, text, phone and a long timestamp.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * The comment just stored. parentId is empty for a top-level comment; time is in milliseconds.
 */
public class AddCommentSingle {

    public String articleId;
    public String content;
    public String parentId;
    public String personId;
    public String replyId;
    /**
     * A primitive long, so a missing value reads as 0; toString prints the raw number, not a
     * formatted date.
     */
    public long time;
    public String userPhone;

    @Override
    public String toString() {
        return "AddCommentSingle{" +
                "articleId='" + articleId + '\'' +
                ", content='" + content + '\'' +
                ", parentId='" + parentId + '\'' +
                ", personId='" + personId + '\'' +
                ", replyId='" + replyId + '\'' +
                ", time=" + time +
                ", userPhone='" + userPhone + '\'' +
                '}';
    }
}
