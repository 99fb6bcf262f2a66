/*
 * Wraps a curved wheel picker in a LinearLayout and forwards setup calls and picker events. Both
 * constructors run init, which inflates the layout, routes the picker's selection, scroll and
 * scroll-state callbacks to an optional OnWheelSelectedChangeListener, applies default colors,
 * visible count, text size and item spacing, and installs a decor that draws separator lines. The
 * two line flags and the line color are read each time the decor draws, so the setters only store
 * values and the change appears on the picker's next draw.
 */
package com.fentavio.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.core.AbstractWheelDecor;
import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.fentavio.market.R;

import java.util.List;

public class ListWheelView extends LinearLayout {
    /**
     * Assigned in init, which each constructor calls before returning; every forwarding setter
     * below dereferences it.
     */
    private WheelCurvedPicker picker;

    // 监听
    private OnWheelSelectedChangeListener onWheelSelectedChangeListener;

    /**
     * Both flags default to false, so no separator lines are drawn until a setter turns them on.
     */
    private boolean isDrawTopLine;
    private boolean isDrawBottomLine;

    /**
     * Shared by the top and bottom lines; there is no per-line color.
     */
    private int lineColor = Color.GRAY;

    public ListWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListWheelView(Context context) {
        super(context);
        init();
    }

    /**
     * The layout request follows the index change on the picker.
     */
    public void setItemIndex(int index){
        picker.setItemIndex(index);
        requestLayout();
    }

    /**
     * Forwards to the same picker call as setItemCountShow, so the two methods are
     * interchangeable.
     */
    public void setItemCount(int count){
        picker.setItemCount(count);
    }

    public void init(){
        // Attaching to this layout adds the inflated children here, which is what lets the
        // findViewById call below find the picker.
        LayoutInflater.from(getContext()).inflate(R.layout.view_list_wheel_1, this, true);

        picker = (WheelCurvedPicker) findViewById(R.id.picker);
        // Each callback reads the listener through the getter at event time, so a listener set or
        // replaced after construction still receives events.
        picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position, String data) {
                if (getOnWheelSelectedChangeListener() != null)
                    getOnWheelSelectedChangeListener().onWheelSelected(position, data);
            }

            @Override
            public void onWheelScrolling(final float deltaX, final float deltaY) {
                if (getOnWheelSelectedChangeListener() != null)
                    getOnWheelSelectedChangeListener().onWheelScrolling(deltaX, deltaY);
            }

            @Override
            public void onWheelScrollStateChanged(final int state) {
                if (getOnWheelSelectedChangeListener() != null)
                    getOnWheelSelectedChangeListener().onWheelScrollStateChanged(state);
            }
        });
        // These defaults are applied inside the constructor, so values passed to the setters after
        // construction override them.
        setTextColor(ContextCompat.getColor(getContext(),R.color.rhc_textColorGray));
        setCurrentTextColor(ContextCompat.getColor(getContext(),R.color.rhc_textColorGray));
        setItemCountShow(4);
        setTextSize((int) getResources().getDimension(R.dimen.textview_small_size));
        // This one-argument method sets the spacing between wheel items, not view padding; View's
        // four-argument setPadding is a separate overload and is left untouched.
        setPadding((int) getResources().getDimension(R.dimen.size_icon_small));

        picker.setWheelDecor(false, new AbstractWheelDecor() {
            @Override
            public void drawDecor(Canvas canvas, Rect rectLast, Rect rectNext, Paint paint) {
                // The paint is handed in by the picker, so its color is saved here and restored at
                // the end; the picker's later drawing then keeps its own color.
                int old = paint.getColor();

                if(isDrawBottomLine) {
                    paint.setColor(getLineColor());
                    // The line runs from rectLast's left edge to rectNext's right edge, along
                    // their bottom edges.
                    canvas.drawLine(rectLast.left, rectLast.bottom, rectNext.right, rectNext.bottom, paint);
                }
                if(isDrawTopLine) {
                    paint.setColor(getLineColor());
                    // Same span as the bottom line, drawn along the top edges of the two
                    // rectangles.
                    canvas.drawLine(rectLast.left, rectLast.top, rectNext.right, rectNext.top, paint);
                }

                paint.setColor(old);
            }
        });
    }

    public void setTextColor(int color){
        picker.setTextColor(color);
    }

    public void setPadding(int space){
        picker.setItemSpace(space);
    }

    public void setTextSize(int size){
        picker.setTextSize(size);
    }

    public void setCurrentTextColor(int color){
        picker.setCurrentTextColor(color);
    }

    public void setItemCountShow(int count){
        picker.setItemCount(count);
    }

    public void setData(List<String> data){
        picker.setData(data);
    }

    public OnWheelSelectedChangeListener getOnWheelSelectedChangeListener() {
        return onWheelSelectedChangeListener;
    }

    public void setOnWheelSelectedChangeListener(OnWheelSelectedChangeListener onWheelSelectedChangeListener) {
        this.onWheelSelectedChangeListener = onWheelSelectedChangeListener;
    }

    public boolean isDrawTopLine() {
        return isDrawTopLine;
    }

    public void setDrawTopLine(boolean drawTopLine) {
        isDrawTopLine = drawTopLine;
    }

    public boolean isDrawBottomLine() {
        return isDrawBottomLine;
    }

    public void setDrawBottomLine(boolean drawBottomLine) {
        isDrawBottomLine = drawBottomLine;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Only onWheelSelected must be implemented; the scrolling and state callbacks default to empty
     * bodies.
     */
    public static abstract class OnWheelSelectedChangeListener{

        /**
         * 选中改变监听
         *
         * @param position position 选中项下标
         * @param data     value    选中项数据
         */
        protected abstract void onWheelSelected(@IntRange(from = 0) int position, @NonNull String data);

        /**
         * 正在滑动
         * @param deltaX 滑动方向的宽度
         * @param deltaY 滑动方向的高度
         */
        protected void onWheelScrolling(final float deltaX, final float deltaY){}

        /**
         * 滑动状态改变监听
         */
        protected void onWheelScrollStateChanged(final int state){}
    }
}
