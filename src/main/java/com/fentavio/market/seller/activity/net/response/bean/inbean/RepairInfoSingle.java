package com.fentavio.market.seller.activity.net.response.bean.inbean;

import java.io.Serializable;

/**
 * One repairer of a repair order; Serializable because the list is put in an Intent.
 */
public class RepairInfoSingle implements Serializable {

    public String repairname;
    public String repairtel;

    @Override
    public String toString() {
        return "RepairInfoSingle{" +
                "repairname='" + repairname + '\'' +
                ", repairtel='" + repairtel + '\'' +
                '}';
    }
}
