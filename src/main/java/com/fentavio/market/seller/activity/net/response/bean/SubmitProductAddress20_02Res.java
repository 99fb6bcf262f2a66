/*
 * Holds an id with respCode and respMsg as public strings. toString quotes all three, id first,
 * and shows 'null' for any field left unset.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class SubmitProductAddress20_02Res {

    public String id;
    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "SubmitProductAddress20_02Res{" +
                "id='" + id + '\'' +
                ", respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
