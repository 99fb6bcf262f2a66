/*
 * Two setup hooks: one without arguments, one receiving the view's AttributeSet.
 */
package com.fentavio.market.core;

import android.util.AttributeSet;

public interface RHCViewParent {
    void initViews();
    //attr处理
    void initAttrs(AttributeSet attrs);
}
