/*
 * Title-bar button: each constructor inflates R.layout.button_search and attaches it to this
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
 * 标题栏按钮 布局为button_search
 */
public class SearchButton extends RHCLinearLayout {
    public SearchButton(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.button_search, this, true);
    }

    public SearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.button_search, this, true);
    }
}
