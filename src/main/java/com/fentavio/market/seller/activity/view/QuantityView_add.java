/*
 * Shows a decimal amount between two image buttons, with an EditText in the middle inflated from
 * view_quantity_02. The left button lowers the value by one with a floor of 0.0, and the right one
 * raises it by one with a ceiling of max. Each result is reported to the optional
 * OnNumberChangeListener and then written back with two decimals. The value is kept only as the
 * field's text, so onClick first normalizes an empty or partial entry and then parses it.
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
 * 两边有加减按钮
 */
public class QuantityView_add extends FrameLayout implements View.OnClickListener {

    private ImageView left_iv;
    private ImageView right_iv;
    private EditText center_tv;
    /**
     * Ceiling for the right button; setMax takes an int, but the bound and all the arithmetic here
     * are double.
     */
    private double max = 999999999;

    public EditText getCenter_tv() {
        return center_tv;
    }

    public void setCenter_tv(EditText center_tv) {
        this.center_tv = center_tv;
    }

    public QuantityView_add(Context context) {
        this(context, null);
    }

    public QuantityView_add(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuantityView_add(Context context, AttributeSet attrs, int defStyleAttr) {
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
        View view = View.inflate(getContext(), R.layout.view_quantity_02, this);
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

    public double getNowNum() {
        return Double.parseDouble(center_tv.getText().toString().trim());
    }

    /**
     * Uses Double's default text, so 2 shows as "2.0" rather than the two-decimal form the buttons
     * write; no clamping is applied.
     */
    public void setNowNum(double num) {
        center_tv.setText(num + "");
    }

    @Override
    public void onClick(View v) {
        // An empty field, a lone "." or a lone "-" is turned into "0" first so the parse below does
        // not throw; any other non-numeric text still throws NumberFormatException.
        String center_tvStr = center_tv.getText().toString().trim();
        if (center_tvStr == null || "".equals(center_tvStr) || ".".equals(center_tvStr) || "-".equals(center_tvStr)) {
            center_tv.setText("0");
        }
        switch (v.getId()) {
            case R.id.left_iv:
                double num = Double.parseDouble(center_tv.getText().toString().trim());
                double pre = num;
                num -= 1;
                // Floor of 0: for example, 0.4 minus one is -0.6, which becomes 0.0.
                if (num <= 0.0) {
                    num = 0.0;
                }
                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.OnNumberChange(this, pre, num, false);
                }

                // Locale.US keeps the separator a dot whatever the device locale, so the text
                // parses again on the next press. The pattern has no required integer digit, so
                // values below one lose their leading zero: 0.5 formats as ".50" and 0 as ".00",
                // and the branch below adds the "0".
                String number = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(num);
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
                // A typed value above max is also pulled down to max by this press.
                if (rNum >= max) {
                    rNum = max;
                }
                // Called with the unformatted doubles before the field's text changes.
                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.OnNumberChange(this, rPre, rNum, true);
                }

                String rNumber = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(rNum);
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
