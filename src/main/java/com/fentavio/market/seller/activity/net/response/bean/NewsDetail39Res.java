/*
 * Seven public strings hold one article. toString places content inside single quotes exactly as
 * stored, so a long HTML body makes the printed text equally long.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * One news article. content is an HTML fragment; readCount may be null.
 */
public class NewsDetail39Res {

    public String respCode;
    public String respMsg;
    public String title;
    /**
     * createTime is plain text, so any date comparison or formatting has to parse it first.
     */
    public String createTime;
    //来源
    public String srcFrom;
    //阅读数
    public String readCount;
    public String content;

    @Override
    public String toString() {
        return "NewsDetail39Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", srcFrom='" + srcFrom + '\'' +
                ", readCount='" + readCount + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
