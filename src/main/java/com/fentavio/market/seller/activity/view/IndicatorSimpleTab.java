/*
 * A tab header for an indicator bar: a label, a message-count badge and a selection marker, all
 * inflated into this LinearLayout. Tapping the tab marks it selected by recolouring the label,
 * showing the marker and making the tab unclickable, then passes the click to the listener the
 * caller set. reset undoes the selection so the owner can switch between tabs. The badge starts
 * hidden, and setMessageCount shows or hides it based on the count text.
 */
package com.fentavio.market.seller.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.seller.R;
import com.fentavio.market.util.StringUtils;

public class IndicatorSimpleTab extends LinearLayout implements RHCViewParent {
    private TextView textView;
    private TextView messageCount;
    private View tagView;
    private OnClickListener onClickListener;

    public IndicatorSimpleTab(Context context) {
        super(context);
        initViews();
    }

    public IndicatorSimpleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initAttrs(attrs);
    }

    public IndicatorSimpleTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAttrs(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorSimpleTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        initAttrs(attrs);
    }

    public void setMessageCount(String count) {
        // Hidden when StringUtils.isEmpty reports the text empty or when it is exactly "0"; "00"
        // would still show. The text is set either way, and INVISIBLE keeps the badge's space in
        // the layout.
        if (StringUtils.isEmpty(count) || count.equals("0")) {
            messageCount.setVisibility(INVISIBLE);
        } else {
            messageCount.setVisibility(VISIBLE);
        }

        messageCount.setText(count);
    }

    public TextView getMessageCount() {
        return messageCount;
    }

    public View getTagView() {
        return tagView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_indicator_simple_tab, this, true);
        textView = (TextView) findViewById(R.id.textView);
        messageCount = (TextView) findViewById(R.id.messageCount);
        tagView = findViewById(R.id.tagView);
        // Installed through super because this class overrides setOnClickListener to store the
        // caller's listener instead; the internal handler applies the selection styling first and
        // then delegates.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling clicks keeps a selected tab from firing again until reset is called.
                IndicatorSimpleTab.this.setClickable(false);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
                tagView.setVisibility(VISIBLE);
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        setMessageCount("0");
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void reset() {
        setClickable(true);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_textColorGray));
        tagView.setVisibility(INVISIBLE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        // Must run after initViews, since it writes into textView. The text at index 2 of the RHC
        // styleable replaces any label from the layout, and the array is recycled once read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RHC);
        if (typedArray != null) {
            textView.setText(typedArray.getText(2));
            typedArray.recycle();
        }
    }
}
