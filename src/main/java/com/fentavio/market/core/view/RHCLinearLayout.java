package com.fentavio.market.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout基类 子类在构造后自行调用initAttrs和initViews
 */
public class RHCLinearLayout extends LinearLayout {
    public RHCLinearLayout(Context context) {
        super(context);
    }

    public RHCLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RHCLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RHCLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
