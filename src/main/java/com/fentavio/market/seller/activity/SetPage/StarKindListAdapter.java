/*
 * Binds String items to StarKindListViewItem rows in a recycler list and keeps at most one row
 * selected at a time. Each bound row gets a listener: when that row turns selected, the previously
 * selected view is deselected and the new one is remembered in lastClickedItem.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.content.Context;

import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCRecyclerViewAdapter;
import com.fentavio.market.core.view.RHCViewHolder;

public class StarKindListAdapter extends RHCRecyclerViewAdapter<String, StarKindListViewItem> {
    public StarKindListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onUpdate(String object, StarKindListViewItem view, RHCViewHolder holder, final int position) {
        view.setOnSelectedChangedAcceptor(new RHCAcceptor.Acceptor1<Boolean>() {
            @Override
            public void accept(Boolean selected, boolean isRunOnUiThread) {
                // A deselect event changes nothing here, so lastClickedItem keeps pointing at the
                // row that was just unselected.
                if (selected) {
                    if (lastClickedItem != null && lastClickedItem != view)
                        lastClickedItem.setSelected(false);

                    lastClickedItem = view;
                }
            }
        });

        // Every bind of position 0 selects that row, which in turn deselects any other row through
        // the listener above.
        if (position == 0) {
            view.setSelected(true);
        }
    }

    @Override
    protected StarKindListViewItem createViewTemplate(Context context, int viewType) {
        return new StarKindListViewItem(context);
    }

    /**
     * Set only from selection callbacks; null until some row is first selected.
     */
    private StarKindListViewItem lastClickedItem;
}
