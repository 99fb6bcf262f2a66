/*
 * Title-bar button: each constructor inflates R.layout.button_share and attaches it to this
 * RHCLinearLayout, so the layout's views become this view's children and the class adds no
 * behaviour of its own.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.fentavio.market.R;
import com.fentavio.market.core.view.RHCLinearLayout;

/**
 * 标题栏按钮 布局为button_share
 */
public class ShareButton extends RHCLinearLayout {
    public ShareButton(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.button_share, this, true);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.button_share, this, true);
    }
}
