package com.fentavio.market.seller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送接收
 * 收到消息/通知时告诉管理页(显示融资提示)
 */
public class MessageReceiver01 extends BroadcastReceiver {

    private static InfoListener infoListener;

    public static void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("TAG", "MessageReceiver01 action:" + action);
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            if (infoListener != null) {
                infoListener.listen();
            }
        }
    }

    public interface InfoListener {
        void listen();
    }
}
