/*
 * Holds only respCode and respMsg. toString quotes each one after the class name and prints 'null'
 * for an unset field.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class ProductDelete12Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "ProductDelete12Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
