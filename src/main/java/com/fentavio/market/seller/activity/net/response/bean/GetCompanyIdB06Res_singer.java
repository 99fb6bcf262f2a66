/*
 * Each instance is one element of GetCompanyIdB06Res.company. It holds two public strings, both
 * null until filled, which toString prints as id and name.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * One market: id and name.
 */
public class GetCompanyIdB06Res_singer {

    public String id;
    public String name;

    @Override
    public String toString() {
        return "GetCompanyIdB06Res_singer{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
