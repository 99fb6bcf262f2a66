/*
 * Holds one news list entry: id, image url, title, creation time string and source.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One news item of the list. createTime starts with "yyyy-MM-dd".
 */
public class NewsLisySingle {

    public String id;
    //图片url
    public String imageUrl;
    public String title;
    /**
     * Kept as a String; nothing here parses it, so any cutting or date formatting happens outside
     * this class.
     */
    public String createTime;
    //来源
    public String srcFrom;

    @Override
    public String toString() {
        return "NewsLisySingle{" +
                "id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", srcFrom='" + srcFrom + '\'' +
                '}';
    }
}
