/*
 * One address entry holding six strings. toString prints each one quoted in declaration order and
 * shows 'null' for unset fields.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

public class PlaceList_Adds {

    public String address;
    public String id;
    public String province;
    public String city;
    public String district;
    /**
     * company_id keeps an underscore, unlike the camelCase of the other fields, so any code that
     * maps names to it must match that spelling exactly.
     */
    public String company_id;

    @Override
    public String toString() {
        return "PlaceList_Adds{" +
                "address='" + address + '\'' +
                ", id='" + id + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", company_id='" + company_id + '\'' +
                '}';
    }
}
