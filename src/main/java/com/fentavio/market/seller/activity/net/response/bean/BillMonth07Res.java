package com.fentavio.market.seller.activity.net.response.bean;

/**
 * The bill sum of a month and the card number (spelled cadNo).
 */
public class BillMonth07Res {

    public String respCode;
    public String respMsg;
    public double sum;
    public String cadNo;

    @Override
    public String toString() {
        return "BillMonth07Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", sum=" + sum +
                ", cadNo='" + cadNo + '\'' +
                '}';
    }
}
