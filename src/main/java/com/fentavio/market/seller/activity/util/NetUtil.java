/*
 * Sends POST requests with a JSON body through Volley. Each helper turns the text from
 * reqParamObject's toString() into a JSONObject with JSONTokener, wraps it in a JsonObjectRequest
 * for the given url and adds it to the single queue from RequestQueueFactory. RequestNet keeps the
 * reply in the static responseJson and returns that field's current value, while the two
 * RequestNetvoid variants pass replies and errors to the caller's listeners. RequestNetvoid02
 * differs only by a longer timeout with no retries. Every call replaces the static
 * jsonObjectRequest field.
 */
package com.fentavio.market.seller.activity.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NetUtil {
    private static JsonObjectRequest jsonObjectRequest;
    private static String responseJson;


    /**
     * @param mContext       上下文
     * @param reqParamObject 请求参数
     * @param url            请求地址
     * @return 最近一次收到的响应JSON（请求为异步执行）
     */
    public static String RequestNet(final Context mContext, Object reqParamObject, String url) {
        RequestQueue requestQueue = RequestQueueFactory.getRequestQueue(mContext);
        String json = reqParamObject.toString();
        JSONTokener jsonTokener = new JSONTokener(json);
        try {
            // Malformed or empty text throws JSONException, which is handled below; valid JSON
            // that is not an object, such as an array, makes this cast throw ClassCastException,
            // which the catch does not cover.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // This runs after the response arrives, so it only changes what a later call
                    // to RequestNet will return.
                    responseJson = response.toString();
                    Log.e("TAG", "responseJson 创建02:" + responseJson);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                }
            });

            Log.e("TAG", "jsonObjectRequest 创建02");


        } catch (JSONException e) {
            e.printStackTrace();
            return responseJson;
        }
        requestQueue.add(jsonObjectRequest);

        // The request is asynchronous, so this returns the value left by an earlier response, or
        // null if none has arrived yet.
        return responseJson;
    }

    public static void RequestNetvoid(final Context mContext, Object reqParamObject, String url
            , Response.Listener<JSONObject> requestListener, Response.ErrorListener errorListener) {
        RequestQueue requestQueue = RequestQueueFactory.getRequestQueue(mContext);
        String json = reqParamObject.toString();
        JSONTokener jsonTokener = new JSONTokener(json);
        try {
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, requestListener, errorListener);
            Log.e("TAG", "jsonObjectRequest 创建02");
        } catch (JSONException e) {
            e.printStackTrace();
            if (errorListener != null) {
                // Parse failures reach the caller through the same error listener as network
                // errors, wrapped in a VolleyError; with a null listener they are only printed.
                errorListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }
        requestQueue.add(jsonObjectRequest);
    }

    //延长联网时间
    public static void RequestNetvoid02(final Context mContext, Object reqParamObject, String url
            , Response.Listener<JSONObject> requestListener, Response.ErrorListener errorListener) {

        RequestQueue requestQueue = RequestQueueFactory.getRequestQueue(mContext);
        String json = reqParamObject.toString();
        JSONTokener jsonTokener = new JSONTokener(json);
        try {
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, requestListener, errorListener);
            // 15 * 60 * 1000 = 900000 ms gives a 15-minute timeout, with 0 retries and a 0.0
            // backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 60 * 1000, 0, 0.0f));
            Log.e("TAG", "jsonObjectRequest 创建02");
        } catch (JSONException e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }
        requestQueue.add(jsonObjectRequest);
    }
}
