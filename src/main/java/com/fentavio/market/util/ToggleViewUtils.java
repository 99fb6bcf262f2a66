/*
 * Makes a group of views behave as a single choice. A click first cancels the previously selected
 * view, then runs the clicked item's own acceptor with the clicked and previous views, and then
 * reports the new selection. The last clicked item is kept in toggleViewTemp between clicks.
 */
package com.fentavio.market.util;

import android.view.View;

import com.fentavio.market.core.RHCAcceptor;

public class ToggleViewUtils<T extends View> {

    private RHCAcceptor.Acceptor1<T> onSelected;
    private RHCAcceptor.Acceptor1<T> onCancel;
    private ToggleView<T> toggleViewTemp;

    public ToggleViewUtils(RHCAcceptor.Acceptor1<T> onSelected, RHCAcceptor.Acceptor1<T> onCancel) {
        this.onSelected = onSelected;
        this.onCancel = onCancel;
    }

    /**
     * Sets each view's click listener, which replaces any listener the view already had.
     */
    public void process(ToggleView<T>... toggleViews) {
        for (final ToggleView<T> toggleView : toggleViews) {
            toggleView.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the view that is already selected repeats the whole cycle: it is
                    // cancelled and then selected again.
                    if (toggleViewTemp != null && onCancel != null) {
                        onCancel.accept(toggleViewTemp.view, true);
                    }
                    if (toggleView.onClickAcceptor != null) {
                        // The previous view is null on the first click.
                        toggleView.onClickAcceptor.accept(toggleView.view, toggleViewTemp==null?null:toggleViewTemp.view, true);
                    }
                    if (onSelected != null) {
                        onSelected.accept(toggleView.view, true);
                    }
                    toggleViewTemp = toggleView;
                }
            });
        }
    }

    /**
     * Pairs a view with an optional acceptor that receives the clicked view and the previously
     * selected one.
     */
    public static class ToggleView<B extends View> {
        private B view;
        private RHCAcceptor.Acceptor2<B, B> onClickAcceptor;

        public ToggleView(B view, RHCAcceptor.Acceptor2<B, B> onClickAcceptor) {
            this.view = view;
            this.onClickAcceptor = onClickAcceptor;
        }
    }
}
