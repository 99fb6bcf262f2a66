/*
 * Holds one second-level reply: article, parent, author and reply ids, text, avatar url, phone and
 * a long timestamp.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * A reply to a top-level comment; parentId is that comment's replyId. time is in milliseconds.
 */
public class ReplyListTwoSingle {

    public String articleId;
    public String content;
    //头像url
    public String imageUrl;
    /**
     * Holds the top-level comment's replyId; an empty or mismatched value leaves this reply
     * without a place in the tree.
     */
    public String parentId;
    public String personId;
    public String replyId;
    /**
     * A primitive long; toString prints it as a raw number.
     */
    public long time;
    public String userPhone;

    /**
     * Sets all eight fields at once; the order of the String parameters must match the call sites,
     * because they share a type and a swap still compiles.
     */
    public ReplyListTwoSingle(String articleId, String content, String imageUrl, String parentId, String personId, String replyId, long time, String userPhone) {
        this.articleId = articleId;
        this.content = content;
        this.imageUrl = imageUrl;
        this.parentId = parentId;
        this.personId = personId;
        this.replyId = replyId;
        this.time = time;
        this.userPhone = userPhone;
    }

    @Override
    public String toString() {
        return "ReplyListTwoSingle{" +
                "articleId='" + articleId + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", parentId='" + parentId + '\'' +
                ", personId='" + personId + '\'' +
                ", replyId='" + replyId + '\'' +
                ", time=" + time +
                ", userPhone='" + userPhone + '\'' +
                '}';
    }
}
