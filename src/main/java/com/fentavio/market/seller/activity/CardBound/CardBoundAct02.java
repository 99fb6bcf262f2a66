/*
 * Shows a fixed layout with no data loading or behaviour of its own; getContentLayoutRes returns
 * the same layout that onCreate sets.
 */
package com.fentavio.market.seller.activity.CardBound;

import android.os.Bundle;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class CardBoundAct02 extends RHCActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bound_act02);

    }
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_card_bound_act02;
    }

    @Override
    public void afterInitContentLayout() {

    }
}
