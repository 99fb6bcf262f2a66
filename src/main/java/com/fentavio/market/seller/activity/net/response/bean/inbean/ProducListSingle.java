/*
 * One list entry with highestPrice and lowerPrice as doubles, priceStatus as an int, and four
 * strings. The only constructor takes all seven values in the same order they are declared. Each
 * getter and setter reads or replaces one public field with no checks.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

public class ProducListSingle {

    /**
     * highestPrice : 最高价格
     */

    public double highestPrice;
    public String id;
    public double lowerPrice;
    public String place;
    public int priceStatus;
    public String proname;
    public String unitno;

    /**
     * Nothing checks that lowerPrice is at most highestPrice. The two doubles sit in the first and
     * third slots, so if they are swapped, for example 3.0 first and 5.0 third, the code still
     * compiles and the values are stored as given.
     */
    public ProducListSingle(double highestPrice, String id, double lowerPrice, String place, int priceStatus, String proname, String unitno) {
        this.highestPrice = highestPrice;
        this.id = id;
        this.lowerPrice = lowerPrice;
        this.place = place;
        this.priceStatus = priceStatus;
        this.proname = proname;
        this.unitno = unitno;
    }

    public double getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(double highestPrice) {
        this.highestPrice = highestPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLowerPrice() {
        return lowerPrice;
    }

    public void setLowerPrice(double lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(int priceStatus) {
        this.priceStatus = priceStatus;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getUnitno() {
        return unitno;
    }

    public void setUnitno(String unitno) {
        this.unitno = unitno;
    }

    /**
     * Fields print in a different order from their declaration, with proname and place before
     * lowerPrice, and the class name is left out.
     */
    @Override
    public String toString() {
        return "{" +
                "highestPrice=" + highestPrice +
                ", id='" + id + '\'' +
                ", proname='" + proname + '\'' +
                ", place='" + place + '\'' +
                ", lowerPrice=" + lowerPrice +
                ", unitno='" + unitno + '\'' +
                ", priceStatus=" + priceStatus +
                '}';
    }
}
