// Stand-in for the WheelPicker library (not served by any registry): a vertical wheel of text
// rows; dragging and flinging move it, and when it comes to rest the row at the centre is
// selected and reported to the OnWheelChangeListener.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected int itemCount = 5;
    protected int itemSpace = 20;
    protected int textColor = Color.GRAY;
    protected int currentTextColor = Color.BLACK;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected AbstractWheelDecor decor;
    protected boolean ignorePadding;
    // pixels the rows are moved down from the rest position of itemIndex
    protected float offset;

    private OnWheelChangeListener listener;
    private int state = SCROLL_STATE_IDLE;
    private final Scroller scroller;
    private VelocityTracker tracker;
    private float lastX, lastY;
    private final int minFling, maxFling;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        minFling = conf.getScaledMinimumFlingVelocity();
        maxFling = conf.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        itemIndex = clamp(itemIndex);
        offset = 0;
        requestLayout();
        invalidate();
    }

    /** Selects the row and reports it. */
    public void setItemIndex(int index) {
        scroller.forceFinished(true);
        itemIndex = clamp(index);
        offset = 0;
        invalidate();
        if (listener != null && itemIndex < data.size()) listener.onWheelSelected(itemIndex, data.get(itemIndex));
    }

    /** Rows shown at once. */
    public void setItemCount(int count) {
        itemCount = Math.max(1, count);
        requestLayout();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setWheelDecor(boolean ignorePadding, AbstractWheelDecor decor) {
        this.ignorePadding = ignorePadding;
        this.decor = decor;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    protected int rowHeight() {
        return Math.max(1, (int) (paint.getTextSize() + itemSpace));
    }

    /** The row nearest the centre while the wheel moves. */
    protected int currentIndex() {
        return clamp(itemIndex - Math.round(offset / rowHeight()));
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String s : data) textWidth = Math.max(textWidth, paint.measureText(s));
        int w = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int h = itemCount * rowHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                setState(SCROLL_STATE_DRAGGING);
                offset = Math.max(minOffset(), Math.min(maxOffset(), offset + dy));
                if (listener != null) listener.onWheelScrolling(dx, dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFling);
                int vy = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(vy) > minFling) {
                    setState(SCROLL_STATE_SCROLLING);
                    scroller.fling(0, (int) offset, 0, vy, 0, 0, minOffset(), maxOffset());
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            float dy = scroller.getCurrY() - offset;
            offset = scroller.getCurrY();
            if (listener != null) listener.onWheelScrolling(0, dy);
            invalidate();
            if (scroller.isFinished()) settle();
        }
    }

    private int minOffset() {
        return (itemIndex - (data.size() - 1)) * rowHeight();
    }

    private int maxOffset() {
        return itemIndex * rowHeight();
    }

    // comes to rest on the row at the centre and reports it
    private void settle() {
        int index = currentIndex();
        itemIndex = index;
        offset = 0;
        invalidate();
        setState(SCROLL_STATE_IDLE);
        if (listener != null && index < data.size()) listener.onWheelSelected(index, data.get(index));
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (listener != null) listener.onWheelScrollStateChanged(newState);
    }
}
