/*
 * Holds one fee notice type, pairing an id with a display name.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One fee notice type: id and name.
 */
public class PayOrderType_single {

    public String id;
    public String name;

    @Override
    public String toString() {
        return "PayOrderType_single{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
