package com.fentavio.market.seller.activity;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口 初始化推送
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    /**
     * 推送注册ID,登录时上传
     */
    public static String getJPushRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    public static String getJPushRegistrationID02(Context context) {
        return getJPushRegistrationID(context);
    }
}
