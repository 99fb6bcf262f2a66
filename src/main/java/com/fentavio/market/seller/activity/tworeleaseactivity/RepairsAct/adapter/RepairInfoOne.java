/*
 * Holds a titled group of RepairInfoTwo entries: a title and its list, both as public fields with
 * getters and setters.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter;

import java.util.List;

public class RepairInfoOne{
    /**
     * The constructor and setter store the caller's list reference, so later changes to that list
     * show through here.
     */
    public List<RepairInfoTwo> repairnfotwo;
    public String title;

    public RepairInfoOne(List<RepairInfoTwo> repairnfotwo, String title) {
        this.repairnfotwo = repairnfotwo;
        this.title = title;
    }

    public List<RepairInfoTwo> getRepairnfotwo() {
        return repairnfotwo;
    }

    public void setRepairnfotwo(List<RepairInfoTwo> repairnfotwo) {
        this.repairnfotwo = repairnfotwo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints the list through its own toString and puts the title in single quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "repairnfotwo=" + repairnfotwo +
                ", title='" + title + '\'' +
                '}';
    }
}
