/*
 * One message entry with eleven string fields and two int counters, readCount and isRead. toString
 * prints all thirteen and quotes only the strings.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

public class MarketMsgList_single {

    public String content;
    public String msgType;
    public String openType;
    public String remark;
    public String createBy;
    public String createImg;
    /**
     * createTime is kept as a string, so sorting by it is textual unless callers parse it first.
     */
    public String createTime;
    public String image;
    public String noticeId;
    public int readCount;
    public String title;
    public String phone;
    /**
     * isRead is an int, not a boolean, so it accepts any value and reads 0 when unset. toString
     * prints it bare, for example isRead=1.
     */
    public int isRead;

    @Override
    public String toString() {
        return "MarketMsgList_single{" +
                "content='" + content + '\'' +
                ", msgType='" + msgType + '\'' +
                ", openType='" + openType + '\'' +
                ", remark='" + remark + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createImg='" + createImg + '\'' +
                ", createTime='" + createTime + '\'' +
                ", image='" + image + '\'' +
                ", noticeId='" + noticeId + '\'' +
                ", readCount=" + readCount +
                ", title='" + title + '\'' +
                ", phone='" + phone + '\'' +
                ", isRead=" + isRead +
                '}';
    }
}
