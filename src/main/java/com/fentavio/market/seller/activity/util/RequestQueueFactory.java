/*
 * Lazily creates one Volley request queue through VolleyHttpsUtils and hands that same instance to
 * every caller.
 */
package com.fentavio.market.seller.activity.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.fentavio.market.seller.R;

/**
 * @ClassName: RequestQueueFactory
 */
public class RequestQueueFactory {

    private static RequestQueue requestQueue;  //volley请求队列

    public static RequestQueue getRequestQueue(Context mContext) {
        // Only the first call's context is used; contexts passed in later calls are ignored.
        if (requestQueue == null) {
            requestQueue = VolleyHttpsUtils.newRequestQueue(mContext, null, true, R.raw.kuaizi365);//单向认证
        }
        return requestQueue;
    }

}
