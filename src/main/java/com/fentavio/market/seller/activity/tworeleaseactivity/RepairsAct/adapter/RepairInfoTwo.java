/*
 * Holds one repairer's name and phone number; RepairExListViewAdapter shows both in a child row
 * and dials tel when it is tapped.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter;

/**
 * 维修工信息:姓名和电话
 */
public class RepairInfoTwo {
    public String name;
    public String tel;

    public RepairInfoTwo(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }
}
