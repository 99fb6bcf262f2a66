/*
 * Shows an integer counter between two image buttons: the left one lowers the shown value by one
 * down to 1, and the right one raises it by one up to max, which defaults to 999. The value is
 * kept only as the center TextView's text. Each press parses that text, clamps the new value,
 * tells the optional OnNumberChangeListener and then writes the result back. getNowNum and
 * setNowNum read and write the same text directly.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavio.market.seller.R;

/**
 * edit框可以修改数值
 */
public class QuantityViewEdit extends FrameLayout implements View.OnClickListener {

    private ImageView left_iv;
    private ImageView right_iv;
    private TextView center_tv;
    /**
     * Upper bound for the right button; setMax changes it without touching the value already
     * shown.
     */
    private int max = 999;

    public TextView getCenter_tv() {
        return center_tv;
    }

    public void setCenter_tv(TextView center_tv) {
        this.center_tv = center_tv;
    }

    public QuantityViewEdit(Context context) {
        this(context, null);
    }

    public QuantityViewEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuantityViewEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_quantity_edit, this);
        left_iv = (ImageView) view.findViewById(R.id.left_iv);
        right_iv = (ImageView) view.findViewById(R.id.right_iv);
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        left_iv.setOnClickListener(this);
        right_iv.setOnClickListener(this);
        center_tv.setOnClickListener(this);
    }

    public interface OnNumberChangeListener {
        void OnNumberChange(View v, int previous, int current, boolean increase);
    }

    private OnNumberChangeListener mOnNumberChangeListener;

    public void setOnNumberChangeListener(OnNumberChangeListener l) {
        mOnNumberChangeListener = l;
    }

    /**
     * Parses the shown text, so it throws NumberFormatException if the text is not a whole number.
     */
    public int getNowNum() {
        return Integer.parseInt(center_tv.getText().toString().trim());
    }

    /**
     * Writes the number as given; clamping to 1 or max happens only on button presses.
     */
    public void setNowNum(int num) {
        center_tv.setText(num + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:

                int num = Integer.parseInt(center_tv.getText().toString().trim());
                int pre = num;
                num -= 1;
                // Floor of 1: a shown 1 drops to 0 and is pushed back to 1, so the listener gets
                // previous 1 and current 1.
                if (num <= 1) {
                    num = 1;
                }
                // The listener runs before the text is updated, so getNowNum inside the callback
                // still returns the old value.
                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.OnNumberChange(this, pre, num, false);
                }
                center_tv.setText(num + "");
                break;
            case R.id.right_iv:
                int rNum = Integer.parseInt(center_tv.getText().toString().trim());
                int rPre = rNum;
                rNum += 1;
                // This also pulls down values already above max; for example, a shown 1500 with
                // max 999 gives 1501 and then 999.
                if (rNum >= max) {
                    rNum = max;
                }
                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.OnNumberChange(this, rPre, rNum, true);
                }
                center_tv.setText(rNum + "");
                break;
            default:
                break;
        }
    }

}
