/*
 * Holds one repair type, pairing typeId with typeName.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One repair type: id and name.
 */
public class RepairType36ResSingle {

    public String typeId;
    public String typeName;

    @Override
    public String toString() {
        return "RepairType36ResSingle{" +
                "typeId='" + typeId + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
