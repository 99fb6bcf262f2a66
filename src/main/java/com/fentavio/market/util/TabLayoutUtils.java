/*
 * Links tab items to fragments, so selecting a tab shows its fragment and deselecting a tab ends
 * the current fragment. init attaches a selection callback to every tab in the map, then clicks
 * the default tab to start the first selection. The instance keeps the selected tab and its
 * fragment in fields between callbacks.
 */
package com.fentavio.market.util;

import android.support.annotation.UiThread;

import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCFragment;
import com.fentavio.market.view.TabItem;

import java.util.Map;

public class TabLayoutUtils {

    private RHCFragment rhcFragmentTemp;
    private TabItem tabItemTemp;

    @UiThread
    public void init(TabItem defaultItem, final Map<TabItem, RHCFragment> rhcFragmentMap,
                     final RHCAcceptor.Acceptor1<RHCFragment> showFragmentAcceptor,
                     final RHCAcceptor.Acceptor1<RHCFragment> cancelFragmentAcceptor) {

        for (TabItem tabItem : rhcFragmentMap.keySet()) {
            tabItem.setOnSelectedChangeAcceptor(new RHCAcceptor.Acceptor2<Boolean, TabItem>() {
                @Override
                public void accept(Boolean aBoolean, final TabItem tabItem, boolean isRunOnUiThread) {
                    // A selected tab becomes unclickable so it cannot be selected again. The
                    // previous tab is deselected before rhcFragmentTemp is replaced, so if that
                    // deselection runs this callback's else branch, the old fragment is the one
                    // cancelled.
                    if (aBoolean) {
                        tabItem.setClickable(false);
                        if (tabItem != tabItemTemp) {
                            if (tabItemTemp != null) {
                                tabItemTemp.setSelected(false);
                            }
                            tabItemTemp = tabItem;
                        }
                        // Every tab must map to a fragment. A missing entry gives null, and onShow
                        // then throws.
                        final RHCFragment rhcFragment = rhcFragmentMap.get(tabItem);
                        showFragmentAcceptor.accept(rhcFragment, true);
                        rhcFragment.onShow();

                        tabItemTemp = tabItem;
                        rhcFragmentTemp = rhcFragment;
                    } else {
                        tabItem.setClickable(true);
                        if (rhcFragmentTemp != null) {
                            // cancelFragmentAcceptor may be null, but showFragmentAcceptor is
                            // called without a check.
                            if (cancelFragmentAcceptor != null)
                                cancelFragmentAcceptor.accept(rhcFragmentTemp, true);
                            rhcFragmentTemp.onCancel();
                        }
                    }

                }
            });
        }
        // The default tab is made clickable before its simulated click, because selected tabs are
        // made unclickable by the callback above.
        defaultItem.setClickable(true);
        defaultItem.performClick();
    }
}
