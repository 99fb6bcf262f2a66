package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One repair order of the list. status 0 pending, 1 in progress, 2 finished, 3 closed,
 * 4 cancelled. images is a single url or null.
 */
public class RepairListSingle02 {

    public String id;
    //报修类型
    public String typeName;
    public String content;
    //报修时间
    public String applytime;
    public String images;
    public int status;
    //缴费状态
    public int rechargeStatus;
    //总评
    public int score;
    //维修金额
    public double payMoney;

    @Override
    public String toString() {
        return "RepairListSingle02{" +
                "id='" + id + '\'' +
                ", typeName='" + typeName + '\'' +
                ", content='" + content + '\'' +
                ", applytime='" + applytime + '\'' +
                ", images='" + images + '\'' +
                ", status=" + status +
                ", rechargeStatus=" + rechargeStatus +
                ", score=" + score +
                ", payMoney=" + payMoney +
                '}';
    }
}
