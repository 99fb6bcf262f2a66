/*
 * Holds only respCode and respMsg as public strings. toString prints both quoted after the class
 * name.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class RealNameCard02Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "RealNameCard02Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
