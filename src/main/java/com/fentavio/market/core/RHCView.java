/*
 * View subclass that adds nothing; each constructor forwards its arguments to the matching View
 * constructor.
 */
package com.fentavio.market.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RHCView extends View {
    public RHCView(Context context) {
        super(context);
    }

    public RHCView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RHCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists from API 21, which this annotation records.
     */
    @TargetApi(21)
    public RHCView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
