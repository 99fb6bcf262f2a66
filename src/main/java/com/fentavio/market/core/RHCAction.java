/*
 * Base for helper objects bound to one RHCActivity, which subclasses reach through getRhcActivity.
 */
package com.fentavio.market.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * activity的action基类,负责基本的逻辑执行
 */

public abstract class RHCAction {
    private RHCActivity rhcActivity;

    public RHCActivity getRhcActivity() {
        return rhcActivity;
    }

    public RHCAction(RHCActivity rhcActivity) {
        this.rhcActivity = rhcActivity;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getRhcActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The content view's window token picks the window; HIDE_NOT_ALWAYS keeps a keyboard shown
        // with SHOW_FORCED visible.
        imm.hideSoftInputFromWindow(getRhcActivity().getContentView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }
}
