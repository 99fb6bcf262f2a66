// Stand-in for the Umeng share SDK (not served by any registry; no share service is reachable):
// collects what to share and, on share(), tells the listener the share started and then that it
// did not go out (onError).
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i(TAG, "share to " + platform + " from " + activity.getClass().getSimpleName() + ": " + text + " " + media);
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("no share service for " + platform));
    }
}
