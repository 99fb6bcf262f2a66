/*
 * One record holding a double amount and five strings. The empty constructor leaves amount at 0.0
 * and every string null.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

public class ExtractRecordListSinger {
    /**
     * date : 提现时间
     * orderId : 订单号
     * status : 提现状态
     * cardNo : 提现的卡号
     */

    public double amount;
    public String date;
    public String orderId;
    public String status;
    public String cardNo;
    /**
     * statusName is a separate string next to status, and nothing here keeps the two in step.
     */
    public String statusName;

    public ExtractRecordListSinger() {

    }

    @Override
    public String toString() {
        return "ExtractRecordListSinger{" +
                "amount=" + amount +
                ", date='" + date + '\'' +
                ", orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", statusName='" + statusName + '\'' +
                '}';
    }
}
