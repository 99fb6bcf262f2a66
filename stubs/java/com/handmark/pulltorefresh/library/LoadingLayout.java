// Stand-in for the Android-PullToRefresh library (not served by any registry): the bar above
// (or below) the list, an icon and a label that follows the pull state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

    private final ImageView icon;
    private final TextView label;
    private CharSequence pullLabel, releaseLabel, refreshingLabel;
    private int state = PULL;

    LoadingLayout(Context context, boolean start) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | (start ? Gravity.BOTTOM : Gravity.TOP));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setPadding(pad, 0, 0, 0);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // These labels are fixed English text. The library reads its default labels from its
        // string resources, so there they follow the device language.
        pullLabel = start ? "Pull to refresh" : "Pull to load";
        releaseLabel = "Release";
        refreshingLabel = "Loading...";
        setState(PULL);
    }

    void setState(int state) {
        this.state = state;
        label.setText(state == REFRESHING ? refreshingLabel : state == RELEASE ? releaseLabel : pullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        setState(state);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        setState(state);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        setState(state);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }
}
