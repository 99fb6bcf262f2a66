/*
 * Holds one product category entry, pairing an id with a display name.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One product category: id and name.
 */
public class GetProductItemListB40Res_single {

    public String id;
    public String name;

    @Override
    public String toString() {
        return "GetProductItemListB40Res_single{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
