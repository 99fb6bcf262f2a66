/*
 * Holds the decoded detail of one fee notice: status fields, the order type as a code and as text,
 * the merchant, company and address, and two amounts.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Fee notice detail; amount and payAmount are doubles.
 */
public class PayInformDetail29Res {

    public String respCode;
    public String respMsg;
    public String orderTypecn;
    public String orderType;
    public String merchantName;
    public String companyName;
    public String address;
    /**
     * Both amounts are primitive doubles, so an absent field reads as 0.0, and toString prints
     * Java's default form, for example 10 prints as "10.0" and 12.5 as "12.5".
     */
    public double amount;
    public double payAmount;

    @Override
    public String toString() {
        return "PayInformDetail29Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", orderTypecn='" + orderTypecn + '\'' +
                ", orderType='" + orderType + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", address='" + address + '\'' +
                ", amount=" + amount +
                ", payAmount=" + payAmount +
                '}';
    }
}
