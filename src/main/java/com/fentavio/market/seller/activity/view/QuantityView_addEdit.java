/*
 * Shows an editable decimal amount between two image buttons, using the view_quantity_edit layout
 * with its center view cast to EditText. Each press reads the field's text and steps it by one
 * within 0.0 and max. It then reports the previous and new values to the optional
 * OnNumberChangeListener and writes the result back with two decimal places. The field's text is
 * the only stored value, and getNowNum and setNowNum read and write it.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentavio.market.seller.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * edit框可以修改数值，两边有加减按钮
 */
public class QuantityView_addEdit extends FrameLayout implements View.OnClickListener {

    private ImageView left_iv;
    private ImageView right_iv;
    private EditText center_tv;
    /**
     * Upper bound for the right button; the default is 999999999, and setMax replaces it with an
     * int argument.
     */
    private double max = 999999999;

    public EditText getCenter_tv() {
        return center_tv;
    }

    public void setCenter_tv(EditText center_tv) {
        this.center_tv = center_tv;
    }

    public QuantityView_addEdit(Context context) {
        this(context, null);
    }

    public QuantityView_addEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuantityView_addEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public double getMax() {
        return max;
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_quantity_edit, this);
        left_iv = (ImageView) view.findViewById(R.id.left_iv);
        right_iv = (ImageView) view.findViewById(R.id.right_iv);
        center_tv = (EditText) view.findViewById(R.id.center_tv);
        left_iv.setOnClickListener(this);
        right_iv.setOnClickListener(this);
        center_tv.setOnClickListener(this);
    }

    public interface OnNumberChangeListener {
        void OnNumberChange(View v, double previous, double current, boolean increase);
    }

    private OnNumberChangeListener mOnNumberChangeListener;

    public void setOnNumberChangeListener(OnNumberChangeListener l) {
        mOnNumberChangeListener = l;
    }

    /**
     * Parses the field as typed, so it throws NumberFormatException on empty or non-numeric text;
     * only onClick normalizes the text first.
     */
    public double getNowNum() {
        return Double.parseDouble(center_tv.getText().toString().trim());
    }

    public void setNowNum(double num) {
        center_tv.setText(num + "");
    }

    @Override
    public void onClick(View v) {
        String center_tvStr = center_tv.getText().toString().trim();
        // Empty text or a lone "." becomes "0" before parsing; a lone "-" is not in this list, so
        // Double.parseDouble throws NumberFormatException on it.
        if (center_tvStr == null || "".equals(center_tvStr) || ".".equals(center_tvStr)) {
            center_tv.setText("0");
        }
        switch (v.getId()) {
            case R.id.left_iv:
                double num = Double.parseDouble(center_tv.getText().toString().trim());
                double pre = num;
                num -= 1;
                // Floor of 0.0: for example, 0.3 gives -0.7, which is clamped to 0.0, and the
                // listener sees previous 0.3 and current 0.0.
                if (num <= 0.0) {
                    num = 0.0;
                }
                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.OnNumberChange(this, pre, num, false);
                }

                // Formats with two decimals and a dot separator; a result below one formats
                // without its integer digit (0 gives ".00"), so the prefix below turns it into
                // "0.00".
                String number = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(num);
                if (number.startsWith(".")) {
                    center_tv.setText("0"+number);
                }else {
                    center_tv.setText(number);
                }

                break;
            case R.id.right_iv:
                double rNum = Double.parseDouble(center_tv.getText().toString().trim());
                double rPre = rNum;
                rNum += 1;
                // For example, 999999998.5 plus one exceeds the default max and becomes 999999999,
                // which is written as "999999999.00".
                if (rNum >= max) {
                    rNum = max;
                }
                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.OnNumberChange(this, rPre, rNum, true);
                }

                String rNumber = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(rNum);
                if (rNumber.startsWith(".")) {
                    center_tv.setText("0"+rNumber);
                }else {
                    center_tv.setText(rNumber);
                }
                break;
            default:
                break;
        }
    }

}
