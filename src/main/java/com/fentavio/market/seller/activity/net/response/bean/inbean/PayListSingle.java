package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One consumption or recharge record. status 10 is a successful recharge, 20 a failed one.
 */
public class PayListSingle {

    //交易类型 消费/充值
    public String txnType;
    //交易时间
    public String txnTime;
    //金额
    public double amt;
    //状态
    public int status;

    @Override
    public String toString() {
        return "PayListSingle{" +
                "txnType='" + txnType + '\'' +
                ", txnTime='" + txnTime + '\'' +
                ", amt=" + amt +
                ", status=" + status +
                '}';
    }
}
