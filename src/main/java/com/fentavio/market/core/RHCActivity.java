package com.fentavio.market.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * activity基类 设置布局,并把生命周期事件分发给注册的监听
 */
public abstract class RHCActivity extends AppCompatActivity {
    //监听类型 -> (key -> 监听)
    private Map<Class<? extends RHCListener>, Map<String, RHCListener>> listeners = new HashMap<>();
    //当前在前台的界面
    private static RHCActivity resumedActivity;

    @LayoutRes
    protected abstract int getContentLayoutRes();

    public abstract void afterInitContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means the subclass sets its own content.
        if (getContentLayoutRes() > 0) {
            setContentView(getContentLayoutRes());
        }
        afterInitContentLayout();
    }

    public RHCActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public static RHCActivity getResumedActivity() {
        return resumedActivity;
    }

    public View getContentView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * One entry per listener type and key: a listener of another type under the same key stays.
     */
    public void registListener(String key, RHCListener listener) {
        for (Class<? extends RHCListener> type : new Class[]{OnActivityResultListener.class, OnRequestPermissionsResultListener.class,
                OnResumeListener.class, OnPauseListener.class, OnFinishListener.class}) {
            if (type.isInstance(listener)) {
                if (!listeners.containsKey(type)) {
                    listeners.put(type, new HashMap<String, RHCListener>());
                }
                listeners.get(type).put(key, listener);
            }
        }
    }

    public void unRegistListener(String key, Class<? extends RHCListener> type) {
        if (listeners.containsKey(type)) {
            listeners.get(type).remove(key);
        }
    }

    //复制一份再分发,监听可以在回调里注销自己
    private <T extends RHCListener> List<T> getListeners(Class<T> type) {
        List<T> list = new ArrayList<>();
        if (listeners.containsKey(type)) {
            for (RHCListener listener : listeners.get(type).values()) {
                list.add(type.cast(listener));
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (OnActivityResultListener listener : getListeners(OnActivityResultListener.class)) {
            listener.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (OnRequestPermissionsResultListener listener : getListeners(OnRequestPermissionsResultListener.class)) {
            listener.onRequestPermissionsResultListener(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedActivity = this;
        for (OnResumeListener listener : getListeners(OnResumeListener.class)) {
            listener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumedActivity == this) {
            resumedActivity = null;
        }
        for (OnPauseListener listener : getListeners(OnPauseListener.class)) {
            listener.onPause(this);
        }
    }

    @Override
    public void finish() {
        for (OnFinishListener listener : getListeners(OnFinishListener.class)) {
            listener.finish(this);
        }
        super.finish();
    }

    public interface OnActivityResultListener extends RHCListener {
        void onActivityResult(RHCActivity rhcActivity, int requestCode, int resultCode, Intent data);
    }

    public interface OnRequestPermissionsResultListener extends RHCListener {
        void onRequestPermissionsResultListener(RHCActivity rhcActivity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    public interface OnResumeListener extends RHCListener {
        void onResume(RHCActivity rhcActivity);
    }

    public interface OnPauseListener extends RHCListener {
        void onPause(RHCActivity rhcActivity);
    }

    public interface OnFinishListener extends RHCListener {
        void finish(RHCActivity rhcActivity);
    }
}
