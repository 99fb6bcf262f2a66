/*
 * Lazily creates one ProductDBHelper and hands that same instance, built with the first context
 * given, to every caller.
 */
package com.fentavio.market.seller.activity.sql;

import android.content.Context;

public class ProductDBFactory {
    //内存中保持着唯一实例
    private static ProductDBHelper helper;
    /**
     * 返回一个数据库实例帮助
     */
    public static ProductDBHelper getProductDBHelper(Context context){
        if(null==helper){
            helper=new ProductDBHelper(context);
        }
        return  helper;
    }
}
