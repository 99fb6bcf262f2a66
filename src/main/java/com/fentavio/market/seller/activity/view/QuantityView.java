/*
 * Quantity stepper built from a minus image, an editable number and a plus image. Each tap on
 * minus or plus reads the text, treats empty as 0, and steps by one. It then clamps the result to
 * at least 1 or at most max, reports the old and new values to the listener, and writes the new
 * value back.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentavio.market.seller.R;

public class QuantityView extends FrameLayout implements View.OnClickListener{

    private ImageView left_iv;
    private ImageView right_iv;
    private EditText center_tv;
    private OnNumberChangeListener mOnNumberChangeListener;
    /**
     * Limits only the plus button; typed text is not checked against it.
     */
    private int max = 999;

    public EditText getCenter_tv() {
        return center_tv;
    }

    public void setCenter_tv(EditText center_tv) {
        this.center_tv = center_tv;
    }

    public QuantityView(Context context) {
        this(context,null);
    }

    public QuantityView(Context context,AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuantityView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        init();
    }

    public void setMax(int max){
        this.max=max;
    }

    public int getMax() {
        return max;
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_quantity, this);
        left_iv = (ImageView) view.findViewById(R.id.left_iv);
        right_iv = (ImageView) view.findViewById(R.id.right_iv);
        center_tv = (EditText) view.findViewById(R.id.center_tv);

        left_iv.setOnClickListener(this);
        right_iv.setOnClickListener(this);
        center_tv.setOnClickListener(this);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.mOnNumberChangeListener = onNumberChangeListener;
    }

    /**
     * Parses the text directly, so empty or non-numeric text throws NumberFormatException, unlike
     * the tap handling, which reads empty as 0.
     */
    public int getNowNum() {
        return Integer.parseInt(((center_tv.getText().toString()).trim()));
    }

    public void setNowNum(int num) {
        center_tv.setText(num+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                String trimNum = center_tv.getText().toString().trim();
                if (trimNum == null || "".equals(trimNum)) {trimNum = "0";}
                int num = Integer.parseInt(trimNum);
                int pre = num;
                // Minus never goes below 1: 1 becomes 0 and is clamped to 1, and empty text
                // becomes -1 and then 1.
                if (--num <1) {num = 1;}
                // The listener runs before the text changes, so the field still shows the old
                // value; at the limit, pre and num are equal.
                if (mOnNumberChangeListener != null) {mOnNumberChangeListener.OnNumberChange(this,pre ,num, false);}
                center_tv.setText(num+"");
                break;
            case R.id.right_iv:
                String rtrimNum = center_tv.getText().toString().trim();
                if (rtrimNum == null || "".equals(rtrimNum)) {rtrimNum = "0";}
                int rNum = Integer.parseInt(rtrimNum);
                int rPre=rNum;
                // With max 999, 998 steps to 999, and 999 steps to 1000 and is clamped back to
                // 999; a typed value above max also drops to max.
                if (++rNum >=max) {rNum = max;}
                if (mOnNumberChangeListener != null) {mOnNumberChangeListener.OnNumberChange(this,rPre ,rNum, true);}
                center_tv.setText(rNum+"");
                break;
        }
    }

    public interface OnNumberChangeListener {

        /**
         * In this class, isButtonClick is true when called from the plus button and false when
         * called from the minus button.
         */
        public void OnNumberChange(View view,int previousNum, int nowNum,boolean isButtonClick);
    }
}
