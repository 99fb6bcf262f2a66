/*
 * Holds one packaging unit, pairing a number string with a name.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One packaging unit: number (an integer string) and name.
 */
public class PrdunitList04Res_unit {

    public String no;
    public String name;

    /**
     * Leaves both fields null until they are assigned.
     */
    public PrdunitList04Res_unit() {
    }

    /**
     * Builds a complete unit in code, for example new PrdunitList04Res_unit("1", name), without
     * going through a response.
     */
    public PrdunitList04Res_unit(String no, String name) {
        this.no = no;
        this.name = name;
    }

    @Override
    public String toString() {
        return "PrdunitList04Res_unit{" +
                "no='" + no + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
