/*
 * RecyclerView adapter over an internal list that callers fill through getList. Subclasses create
 * one item view of type V per view type and bind each item to it in onUpdate. The item count is
 * the list size.
 */
package com.fentavio.market.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fentavio.market.core.view.RHCViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RHCRecyclerViewAdapter<T,V extends View> extends RecyclerView.Adapter<RHCViewHolder> {
    protected abstract V createViewTemplate(Context context, int viewType);
    private Context context;
    protected abstract void onUpdate(T currentItem,V itemView, RHCViewHolder holder,int position);
    public RHCRecyclerViewAdapter(Context context) {
        this.context = context;
    }
    /**
     * Edits made through getList are not shown until the caller notifies the adapter of the
     * change.
     */
    private List<T> list=new ArrayList<T>();

    public List<T> getList() {
        return list;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public final RHCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RHCViewHolder(createViewTemplate(getContext(),viewType));
    }

    @Override
    public final void onBindViewHolder(RHCViewHolder holder, int position) {
        // The cast holds because each holder wraps the view returned by createViewTemplate.
        onUpdate(list.get(position), (V) holder.itemView,holder,position);
    }

    @Override
    public final int getItemCount() {
        return list.size();
    }
}
