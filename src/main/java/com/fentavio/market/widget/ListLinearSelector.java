/*
 * Base for a drop-down alert anchored to the top right that lists items as tappable text rows.
 * Creating the content builds a ListLinearLayout with white dividers and no shadows and gives it
 * an inner adapter. Subclasses supply each row's label and click handler through getText and
 * getOnClickListener, and setList or refreshData rebuild the rows.
 */
package com.fentavio.market.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.R;
import com.fentavio.market.core.RHCAlert;

import java.util.List;

public abstract class ListLinearSelector<T> extends RHCAlert {

    private ListLinearLayout lv_items;
    private Adapter adapter;

    /**
     * 获取真实的列表
     */
    public List<T> getList() {
        // Returns the adapter's own list, so edits to it change the data directly but appear only
        // after refreshData.
        return adapter.getListData();
    }

    public ListLinearSelector(Context context) {
        super(context);
        setBackgroundResourse(R.color.rhc_transparent);
    }

    /**
     * Replaces the whole list and rebuilds the rows; the list view and adapter come from
     * onCreateContentView, so this relies on that method having run.
     */
    public void setList(List<T> list) {
        adapter.getListData().clear();
        adapter.getListData().addAll(list);

        lv_items.refreshContent();
    }

    @Override
    protected Techniques getDismissAnimation() {
        return Techniques.SlideOutUp;
    }

    @Override
    protected Techniques getShowAnimation() {
        return Techniques.SlideInDown;
    }

    @Override
    protected LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutGravity() {
        return Gravity.RIGHT | Gravity.TOP;
    }


    @Override
    protected View onCreateContentView(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_base_selector_2, null);

        lv_items = (ListLinearLayout) view.findViewById(R.id.lv_items);

        lv_items.setHasDividerLine(true);
        lv_items.setHasEndShadowLine(false);
        lv_items.setHasStartShadowLine(false);
        lv_items.setDividerLineColor(R.color.white);

        adapter = new Adapter(lv_items);
        lv_items.setAdapter(adapter);

        return view;
    }

    public void refreshData() {
        lv_items.refreshContent();
    }

    protected abstract String getText(T t);

    protected abstract View.OnClickListener getOnClickListener(T t);

    /**
     * One row: view_text_dark is inflated into this layout, and its text view is kept for binding.
     */
    private class ViewItem extends LinearLayout {

        private TextView text;

        public ViewItem(Context context) {
            super(context);

            LayoutInflater.from(context).inflate(R.layout.view_text_dark, this, true);

            text = (TextView) findViewById(R.id.text);
        }
    }


    private class Adapter extends ListLinearLayout.Adapter<T, ViewItem> {
        public Adapter(ListLinearLayout listLinearLayout) {
            super(listLinearLayout);
        }

        @Override
        protected ViewItem onUpdateView(Context context) {
            return new ViewItem(context);
        }

        @Override
        protected void onUpdateView(ViewItem viewItem, T t, int pos) {
            // Each row's handler comes from the subclass and is set on the whole row, so a tap
            // anywhere on the row triggers it; nothing here dismisses the alert on a tap.
            viewItem.text.setText(ListLinearSelector.this.getText(t));

            viewItem.setOnClickListener(ListLinearSelector.this.getOnClickListener(t));
        }
    }
}
