package com.fentavio.market.core.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的通用ViewHolder
 */
public class RHCViewHolder extends RecyclerView.ViewHolder {
    public RHCViewHolder(View itemView) {
        super(itemView);
    }
}
