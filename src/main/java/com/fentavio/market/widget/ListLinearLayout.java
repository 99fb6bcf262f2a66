/*
 * A LinearLayout that shows adapter data without recycling: refreshContent removes every child and
 * asks the adapter for a fresh view per position. The nested Adapter wraps each item view in a
 * ViewHolder, a small LinearLayout that lays out a start shadow line, the content, a divider and
 * an end shadow line along the parent's orientation. It switches those lines on from the parent's
 * flags according to the item's position. The flags and divider colour are read only when views
 * are built, so changes to them appear after the next refreshContent.
 */
package com.fentavio.market.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fentavio.market.R;
import com.fentavio.market.core.RHCViewParent;

import java.util.ArrayList;
import java.util.List;

public class ListLinearLayout extends LinearLayout implements RHCViewParent {

    /**
     * Source for refreshContent; while it is null, refreshContent leaves the current children
     * untouched.
     */
    private Adapter adapter;
    private boolean isHasDividerLine = true; // 是否有分割线
    private boolean isHasStartShadowLine = true; // 是否有开始的阴影线
    private boolean isHasEndShadowLine = true; // 是否有结束后的阴影线
    /**
     * Colour resource for dividers; the default of 0 means each ViewHolder keeps its
     * rhc_color_dividerLine background.
     */
    @ColorRes
    private int dividerLineColor;

    public ListLinearLayout(Context context) {
        super(context);
        initViews();
    }

    public ListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initViews();
    }

    public ListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initViews();
    }

    @TargetApi(21)
    public ListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
        initViews();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 刷新数据
     */
    public void refreshContent() {
        // Rebuilds from scratch: with 3 items, 3 ViewHolders are built and added at indices 0, 1
        // and 2, and with an empty list the layout ends up with no children.
        if (adapter != null) {
            removeAllViews();

            for (int i = 0; i < adapter.getCount(); i++) {
                // convertView and parent are passed as null because the adapter's getView ignores
                // them and builds new views on every call.
                addView(adapter.getView(i, null, null), i);
            }
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setHasDividerLine(boolean hasDividerLine) {
        isHasDividerLine = hasDividerLine;
    }

    public void setHasStartShadowLine(boolean hasStartShadowLine) {
        isHasStartShadowLine = hasStartShadowLine;
    }

    public void setHasEndShadowLine(boolean hasEndShadowLine) {
        isHasEndShadowLine = hasEndShadowLine;
    }

    public void setDividerLineColor(@ColorRes int dividerLineColor) {
        this.dividerLineColor = dividerLineColor;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {

    }

    /**
     * Wraps one item view with its decoration lines; the children are ordered start, content,
     * divider, end, so a visible divider falls after the item and before the end shadow.
     */
    private static class ViewHolder extends LinearLayout {

        private View startShadowLine, endShadowLine, dividerLine;

        public ViewHolder(View contentView, int orientation) {
            super(contentView.getContext());
            setOrientation(orientation);

            startShadowLine = new View(contentView.getContext());
            endShadowLine = new View(contentView.getContext());
            dividerLine = new View(contentView.getContext());

            // In vertical lists each line is 1 px tall and full width; in horizontal lists it is
            // 1 px wide and full height.
            if (getOrientation() == VERTICAL) {
                startShadowLine.setBackgroundResource(R.color.rhc_color_shadowLine_top);
                endShadowLine.setBackgroundResource(R.color.rhc_color_shadowLine_bottom);
                dividerLine.setBackgroundResource(R.color.rhc_color_dividerLine);

                startShadowLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                endShadowLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                dividerLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            } else {
                startShadowLine.setBackgroundResource(R.color.rhc_color_shadowLine_bottom);
                endShadowLine.setBackgroundResource(R.color.rhc_color_shadowLine_bottom);
                dividerLine.setBackgroundResource(R.color.rhc_color_dividerLine);

                startShadowLine.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                endShadowLine.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                dividerLine.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            addView(startShadowLine);
            addView(contentView);
            addView(dividerLine);
            addView(endShadowLine);

            // 默认不显示阴影线
            setHasStartShadowLine(false);
            // The divider also starts hidden; the adapter's getView turns on only the lines that
            // the item's position calls for.
            setHasDividerLine(false);
            setHasEndShadowLine(false);
        }

        public ViewHolder setHasStartShadowLine(boolean isHasStartShadowLine) {
            startShadowLine.setVisibility(isHasStartShadowLine ? VISIBLE : GONE);

            return this;
        }

        public ViewHolder setHasEndShadowLine(boolean isHasEndShadowLine) {
            endShadowLine.setVisibility(isHasEndShadowLine ? VISIBLE : GONE);

            return this;
        }

        public ViewHolder setHasDividerLine(boolean isHasDividerLine) {
            dividerLine.setVisibility(isHasDividerLine ? VISIBLE : GONE);

            return this;
        }

        /**
         * Replaces the divider background set in the constructor.
         */
        public void setDividerLineColor(@ColorRes int dividerLineColor) {
            dividerLine.setBackgroundResource(dividerLineColor);
        }
    }


    /**
     * Base adapter that holds items in a list callers edit through getListData. Subclasses create
     * an item view with onUpdateView(Context) and fill it with onUpdateView(V, T, int). Observer
     * registration does nothing, so edits to the list appear only after the owning layout's
     * refreshContent.
     */
    public static abstract class Adapter<T, V extends View> implements android.widget.Adapter {

        private List<T> listData = new ArrayList<>();

        private ListLinearLayout listLinearLayout;

        public Adapter(ListLinearLayout listLinearLayout) {
            this.listLinearLayout = listLinearLayout;
        }

        public List<T> getListData() {
            return listData;
        }

        @Override
        public final void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public final int getCount() {
            return listData.size();
        }

        @Override
        public final T getItem(int position) {
            return listData.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are positions, so an id names a slot rather than a particular item.
            return position;
        }

        @Override
        public final boolean hasStableIds() {
            return false;
        }

        @Override
        public final View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
            // A new view is created on every call; the first hook builds it and the second binds
            // the item at this position.
            V v = onUpdateView(listLinearLayout.getContext());
            onUpdateView(v, getItem(position), position);

            ViewHolder viewHolder = new ViewHolder(v, listLinearLayout.getOrientation());

            // For 3 items, position 0 gets the start shadow and a divider, position 1 gets a
            // divider, and position 2 gets the end shadow and no divider; a single item gets both
            // shadows and no divider.
            if (position == 0) {
                viewHolder.setHasStartShadowLine(listLinearLayout.isHasStartShadowLine);
            }

            if (position == getCount() - 1) {
                viewHolder.setHasEndShadowLine(listLinearLayout.isHasEndShadowLine);
            }

            if (position >= 0 && position < getCount() - 1) {
                viewHolder.setHasDividerLine(listLinearLayout.isHasDividerLine);

                // Only a non-zero colour set through setDividerLineColor overrides the default
                // divider background.
                if (listLinearLayout.dividerLineColor > 0) {
                    viewHolder.setDividerLineColor(listLinearLayout.dividerLineColor);
                }
            }

            return viewHolder;
        }

        @Override
        public final int getItemViewType(int position) {
            return 0;
        }

        @Override
        public final int getViewTypeCount() {
            return 0;
        }

        @Override
        public final boolean isEmpty() {
            return false;
        }

        protected abstract V onUpdateView(Context context);

        protected abstract void onUpdateView(V v, T t, int pos);
    }
}
