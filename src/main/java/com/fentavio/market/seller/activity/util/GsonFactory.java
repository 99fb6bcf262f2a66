package com.fentavio.market.seller.activity.util;

import com.google.gson.Gson;

/**
 * 全局唯一的Gson
 */
public class GsonFactory {
    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
