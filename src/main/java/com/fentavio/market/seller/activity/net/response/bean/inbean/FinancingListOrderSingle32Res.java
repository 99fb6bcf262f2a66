/*
 * Holds one financing application row: id, company name, timestamps as strings, remark, a
 * whole-number amount and an integer status.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One financing application; status 1 means handled.
 */
public class FinancingListOrderSingle32Res {

    public String id;
    /**
     * An int, so only whole amounts fit, and a missing field reads as 0.
     */
    public int amount;
    public String corpName;
    public String createTime;
    public String updateTime;
    public String remark;
    /**
     * A missing status also reads as 0.
     */
    public int status;

    @Override
    public String toString() {
        return "FinancingListOrderSingle32Res{" +
                "id='" + id + '\'' +
                ", amount=" + amount +
                ", corpName='" + corpName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", remark='" + remark + '\'' +
                ", status=" + status +
                '}';
    }
}
