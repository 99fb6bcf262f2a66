/*
 * Text field that shows the ic_rhc_wrong icon as its right compound drawable whenever it holds
 * text, and empties itself when a touch ends over that icon. A TextWatcher shows or hides the icon
 * on every text change. onTouchEvent clears only when the icon is present and the touch lifts
 * inside the right padding.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fentavio.market.R;

/**
 * 带清除按钮的输入框 有内容时右侧显示清除图标,点击清空
 */
public class ClearEditText extends EditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_rhc_wrong);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
        // the icon would have no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right drawable (index 2) changes; the left, top and bottom ones are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable, so a width of 300 with 40 of total
        // right padding clears for x above 260.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires onTextChanged with length 0, which hides the icon; the event
            // still goes on to super.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
