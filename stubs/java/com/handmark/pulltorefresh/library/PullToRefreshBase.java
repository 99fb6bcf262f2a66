// Stand-in for the Android-PullToRefresh library (not served by any registry): a vertical layout
// holding a bar, the refreshable view and a bar. Dragging down at the top (or up at the bottom) of
// the view opens the bar; released past its height it stays open, shows the refreshing label and
// calls the listener, until onRefreshComplete() closes it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three modes exist here. The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this != PULL_FROM_END;
        }

        boolean end() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayout header, footer;
    private final int touchSlop;
    private final int triggerHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean dragging;
    private boolean pullingStart;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context, true);
        footer = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** The labels and icon of the top bar, the bottom bar, or both. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) header.setPullLabel(pullLabel);
                if (includeEnd) footer.setPullLabel(pullLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) header.setReleaseLabel(releaseLabel);
                if (includeEnd) footer.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) header.setRefreshingLabel(refreshingLabel);
                if (includeEnd) footer.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (includeStart) header.setLoadingDrawable(drawable);
                if (includeEnd) footer.setLoadingDrawable(drawable);
            }
        };
    }

    /** Closes the bar opened by a refresh. */
    public final void onRefreshComplete() {
        // The bars drop to zero height at once. The library scrolls the bar back with an animation
        // instead.
        refreshing = false;
        setBarHeight(header, 0);
        setBarHeight(footer, 0);
        header.setState(LoadingLayout.PULL);
        footer.setState(LoadingLayout.PULL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return detectDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) return detectDrag(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        LoadingLayout bar = pullingStart ? header : footer;
        int distance = (int) (Math.max(0, pullingStart ? event.getY() - initialY : initialY - event.getY()) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setBarHeight(bar, distance);
                bar.setState(distance >= triggerHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= triggerHeight) {
                    refreshing = true;
                    setBarHeight(bar, triggerHeight);
                    bar.setState(LoadingLayout.REFRESHING);
                    if (listener != null) {
                        if (pullingStart) listener.onPullDownToRefresh(this);
                        else listener.onPullUpToRefresh(this);
                    }
                } else {
                    setBarHeight(bar, 0);
                    bar.setState(LoadingLayout.PULL);
                }
                break;
        }
        return true;
    }

    // starts a drag when the finger moves past the slop towards an end the view is scrolled to
    private boolean detectDrag(MotionEvent event) {
        if (refreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && mode.start() && isReadyForPullStart()) {
                    dragging = true;
                    pullingStart = true;
                } else if (dy < -touchSlop && mode.end() && isReadyForPullEnd()) {
                    dragging = true;
                    pullingStart = false;
                }
                break;
        }
        return dragging;
    }

    private void setBarHeight(View bar, int height) {
        LayoutParams lp = (LayoutParams) bar.getLayoutParams();
        if (lp.height == height) return;
        lp.height = height;
        bar.setLayoutParams(lp);
    }
}
