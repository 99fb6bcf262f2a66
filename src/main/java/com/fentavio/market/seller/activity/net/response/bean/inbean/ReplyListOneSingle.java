/*
 * Holds a top-level comment together with its nested replies: author, article and reply ids, text,
 * avatar url, phone, a long timestamp and the list of ReplyListTwoSingle replies.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

import java.util.List;

/**
 * A top-level comment and its replies. time is in milliseconds; replyList may be null.
 */
public class ReplyListOneSingle {

    public String articleId;
    public String content;
    //头像url
    public String imageUrl;
    public String personId;
    //评论ID
    public String replyId;
    /**
     * Each reply's parentId matches this comment's replyId, which ties the two levels together.
     */
    public List<ReplyListTwoSingle> replyList;
    public long time;
    public String userPhone;

    /**
     * Takes every field in one call. The list passed in is stored as the same reference, so later
     * changes to that list show up here.
     */
    public ReplyListOneSingle(String articleId, String content, String imageUrl, String personId, String replyId, List<ReplyListTwoSingle> replyList, long time, String userPhone) {
        this.articleId = articleId;
        this.content = content;
        this.imageUrl = imageUrl;
        this.personId = personId;
        this.replyId = replyId;
        this.replyList = replyList;
        this.time = time;
        this.userPhone = userPhone;
    }

    /**
     * Returns the stored reference itself, so callers adding to it change this comment's replies
     * directly.
     */
    public List<ReplyListTwoSingle> getReplyList() {
        return replyList;
    }

    /**
     * Replaces the whole reply list, for example after loading more replies; passing null clears
     * it.
     */
    public void setReplyList(List<ReplyListTwoSingle> replyList) {
        this.replyList = replyList;
    }

    @Override
    public String toString() {
        return "ReplyListOneSingle{" +
                "articleId='" + articleId + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", personId='" + personId + '\'' +
                ", replyId='" + replyId + '\'' +
                ", replyList=" + replyList +
                ", time=" + time +
                ", userPhone='" + userPhone + '\'' +
                '}';
    }
}
