// Stand-in for the XListView library (not served by any registry): a ListView with a header
// (always there, so item positions start at 1) that is pulled down to refresh and a footer that is
// pulled up or tapped to load more. A refresh shows until the adapter's data changes or stopRefresh; a load
// shows until then, stopLoadMore or setPullLoadEnable.
package me.maxwin.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float FRICTION = 1.8f;
    private static final int NORMAL = 0, READY = 1, LOADING = 2;

    private final TextView headerText, footerText;
    private final int threshold;
    private IXListViewListener listener;
    private ListAdapter adapter;
    private boolean refreshEnabled = true, loadEnabled;
    private int headerState = NORMAL, footerState = NORMAL;
    private float lastY = -1;

    /**
     * The library has no such observer and leaves the header and footer loading until the app
     * calls stopRefresh or stopLoadMore.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            endLoading();
        }

        @Override
        public void onInvalidated() {
            endLoading();
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);

        // The library's header also shows an arrow, a progress bar and the last refresh time; this
        // stub's header and footer show only text.
        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setMinHeight(threshold * 3 / 4);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        setHeaderState(NORMAL);
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        if (!enable) {
            setHeaderHeight(0);
            setHeaderState(NORMAL);
        }
    }

    /** Shows (or hides) the load-more footer, ready for the next load. */
    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
        footerText.setPadding(0, 0, 0, 0);
        setFooterState(NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = ev.getRawY();
                float delta = (ev.getRawY() - lastY) / FRICTION;
                lastY = ev.getRawY();
                int headerHeight = headerText.getLayoutParams().height;
                if (refreshEnabled && getFirstVisiblePosition() == 0 && (headerHeight > 0 || delta > 0)) {
                    setHeaderHeight(Math.max(0, (int) (headerHeight + delta)));
                    if (headerState != LOADING) setHeaderState(headerText.getLayoutParams().height > threshold ? READY : NORMAL);
                    setSelection(0);
                    return true;
                }
                if (loadEnabled && footerState != LOADING && getLastVisiblePosition() == getCount() - 1
                        && (footerText.getPaddingBottom() > 0 || delta < 0)) {
                    int pull = Math.max(0, (int) (footerText.getPaddingBottom() - delta));
                    footerText.setPadding(0, 0, 0, pull);
                    setFooterState(pull > threshold ? READY : NORMAL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (refreshEnabled && headerText.getLayoutParams().height > 0) {
                    if (headerText.getLayoutParams().height > threshold) {
                        setHeaderState(LOADING);
                        if (listener != null) listener.onRefresh();
                    }
                    // The header snaps to its new height at once, whereas the library scrolls it
                    // back smoothly with a Scroller.
                    setHeaderHeight(headerState == LOADING ? threshold : 0);
                }
                if (loadEnabled && footerText.getPaddingBottom() > 0) {
                    boolean load = footerText.getPaddingBottom() > threshold;
                    footerText.setPadding(0, 0, 0, 0);
                    if (load) startLoadMore();
                    else setFooterState(NORMAL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (!loadEnabled || footerState == LOADING) return;
        setFooterState(LOADING);
        if (listener != null) listener.onLoadMore();
    }

    // the adapter's data changed: the refresh or load is done
    private void endLoading() {
        stopRefresh();
        stopLoadMore();
    }

    public void stopRefresh() {
        if (headerState == LOADING) {
            setHeaderState(NORMAL);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (footerState == LOADING) setFooterState(NORMAL);
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        if (lp.height == height) return;
        lp.height = height;
        headerText.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        headerState = state;
        headerText.setText(state == LOADING ? "正在加载..." : state == READY ? "松开刷新" : "下拉刷新");
    }

    private void setFooterState(int state) {
        footerState = state;
        footerText.setText(state == LOADING ? "正在加载..." : state == READY ? "松开加载" : "加载更多");
    }
}
