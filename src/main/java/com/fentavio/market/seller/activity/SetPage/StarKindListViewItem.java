/*
 * A list row that inflates a name label and a tag line, toggles its own selected state when
 * tapped, restyles itself for that state, and reports each change to an optional listener.
 * setSelected does all the restyling, so a programmatic select and a tap look the same.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.seller.R;

public class StarKindListViewItem extends LinearLayout implements RHCViewParent {

    /**
     * Replaces any earlier listener. The adapter sets a new one on each bind.
     */
    public void setOnSelectedChangedAcceptor(RHCAcceptor.Acceptor1<Boolean> onSelectedChangedAcceptor) {
        this.onSelectedChangedAcceptor = onSelectedChangedAcceptor;
    }

    public StarKindListViewItem(Context context) {
        super(context);
        initViews();
    }

    public StarKindListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initViews();
    }

    public StarKindListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StarKindListViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
        initViews();
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        LayoutInflater.
                from(getContext()).
                inflate(R.layout.view_starts_kind_list_item, this, true);

        // Both views must be found before setSelected runs below, because setSelected uses them.
        tx_name = (TextView)findViewById(R.id.tx_name);
        tx_tagLine=findViewById(R.id.tx_tagLine);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the current state and goes through the overridden setSelected.
                setSelected(!v.isSelected());
            }
        });

        // Starts every row unselected. No listener is attached yet inside a constructor, so no
        // callback fires here.
        setSelected(false);
    }

    public void setText(String text) {
        tx_name.setText(text);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // The name is disabled while the row is selected. The selected row gets the themed
        // drawable and hides the tag line with INVISIBLE, so the layout keeps its space.
        tx_name.setEnabled(!selected);
        if (isSelected()) {
            tx_name.setBackgroundResource(R.drawable.ic_rhc_button_with_white_bg_with_themecolorleftline);
            tx_tagLine.setVisibility(INVISIBLE);
        } else {
            tx_name.setBackgroundResource(R.color.rhc_colorBackground);
            tx_tagLine.setVisibility(VISIBLE);
        }

        // Called on every set, even when the state is unchanged. The true flag marks the call as
        // coming from the UI thread.
        if (onSelectedChangedAcceptor != null) {
            onSelectedChangedAcceptor.accept(isSelected(), true);
        }
    }

    private RHCAcceptor.Acceptor1<Boolean> onSelectedChangedAcceptor;
    private TextView tx_name;
    private View tx_tagLine;
}
