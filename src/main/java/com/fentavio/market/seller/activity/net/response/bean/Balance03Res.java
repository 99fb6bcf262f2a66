/*
 * Public string fields hold the code, the message and two account values. Because the accounts
 * stay text, a value such as "10.50" has to be parsed before any arithmetic.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Account balances as decimal strings.
 */
public class Balance03Res {

    public String respCode;
    public String respMsg;
    public String unionAccount;
    public String rhcAccount;

    @Override
    public String toString() {
        return "Balance03Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", unionAccount='" + unionAccount + '\'' +
                ", rhcAccount='" + rhcAccount + '\'' +
                '}';
    }
}
