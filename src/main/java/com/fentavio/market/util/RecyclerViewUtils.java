/*
 * Adds a horizontal divider between a RecyclerView's items, 1 pixel thick and in the app's divider
 * colour. Each call adds one more decoration, so calling it twice on one view draws the divider
 * twice.
 */
package com.fentavio.market.util;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import com.fentavio.market.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RecyclerViewUtils {

    @UiThread
    public static void addItemDividerLine(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(recyclerView.getContext())
                .colorResId(R.color.rhc_color_dividerLine).size(1).build());
    }

}
