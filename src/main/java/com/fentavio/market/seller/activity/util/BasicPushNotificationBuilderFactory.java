/*
 * Lazily creates one JPush BasicPushNotificationBuilder and returns that same instance on every
 * later call.
 */
package com.fentavio.market.seller.activity.util;

import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;

public class BasicPushNotificationBuilderFactory {
    private static BasicPushNotificationBuilder builder;
    public static BasicPushNotificationBuilder getBasicPushNotificationBuilder(Context context){
        // Only the first call's context is used to build it; contexts passed on later calls are
        // ignored.
        if(builder==null){
            builder=new BasicPushNotificationBuilder(context);
        }
        return builder;
    }
}
