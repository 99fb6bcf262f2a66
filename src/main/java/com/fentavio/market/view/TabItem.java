/*
 * A selectable tab that shows an icon above or beside a title and swaps both the drawable and the
 * text colour with its selected state. Constructors that receive attributes cache them into fields
 * through initAttrs before initViews inflates the children and pushes those cached values into
 * them. A click flips the selection through the overridden setSelected, which calls a
 * before-acceptor, updates the state and appearance, then calls an after-acceptor.
 */
package com.fentavio.market.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.market.R;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCViewParent;

@SuppressWarnings("unused")
public class TabItem extends LinearLayout implements RHCViewParent
{

    private ImageView icon;
    private TextView titleText;

    /**
     * Drawable shown while not selected; refreshIcon switches to tagIconClicked when selected.
     */
    @DrawableRes
    private int tagIcon;
    @DrawableRes
    private int tagIconClicked;

    //标题
    private String tagText;
    /**
     * Stays false for the context-only constructor but becomes true by default once initAttrs
     * runs; it is read only by the wrapper that setOnClickListener installs.
     */
    private boolean isToggleButton = false;

    public TabItem(Context context)
    {
        super(context);
        initViews();
    }

    public TabItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttrs(attrs);
        initViews();
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
        initViews();
    }

    @Override
    public void initViews()
    {
        // attachToRoot is true, so the inflated children hang directly off this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab_itme_with_icon_and_text, this, true);

        icon = (ImageView) this.findViewById(R.id.icon);

        titleText = ((TextView) this.findViewById(R.id.titleText));

        // Replays the values cached by initAttrs now that the child views exist; the setters
        // null-check the views because they also run before this point.
        setTagIcon(tagIcon);
        setTagIconClicked(tagIconClicked);
        setTagText(tagText);

        // Goes through super, not the override, so a plain click toggles selection without
        // checking isToggleButton until a caller's setOnClickListener replaces this listener with
        // the wrapper.
        super.setOnClickListener(onClickListener);
    }


    public ImageView getIcon()
    {
        return icon;
    }

    public TextView getTitleText()
    {
        return titleText;
    }

    //点击事件的监听事件
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Calls the overridden setSelected so both acceptors fire and the icon and colour
            // refresh.
            setSelected(!isSelected());
        }
    };

    @Override
    public void initAttrs(AttributeSet attrs)
    {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RHC);

        if (typedArray != null)
        {
            // A missing icon attribute falls back to the same lock hint drawable for both states.
            tagIcon = typedArray.getResourceId(R.styleable.RHC_tagIcon, R.drawable.ic_rhc_lock_hint);
            tagIconClicked = typedArray.getResourceId(R.styleable.RHC_tagIconClicked, R.drawable.ic_rhc_lock_hint);
            tagText = typedArray.getString(R.styleable.RHC_tagText);
            isToggleButton = typedArray.getBoolean(R.styleable.RHC_isToggleButton, true);
            typedArray.recycle();
        }
    }

    public void setTagIcon(@DrawableRes int tagIcon)
    {
        this.tagIcon = tagIcon;
        refreshIcon();
    }

    public void setTagIconClicked(@DrawableRes int tagIconClicked)
    {
        this.tagIconClicked = tagIconClicked;
        refreshIcon();
    }

    /**
     * If selected it shows tagIconClicked with the primary colour, otherwise tagIcon with the
     * light grey; views that are not yet inflated are skipped.
     */
    public void refreshIcon()
    {
        if (icon != null)
        {
            this.icon.setImageResource(isSelected() ? tagIconClicked : tagIcon);
        }

        if (titleText != null)
        {
            titleText.setTextColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.rhc_colorPrimary : R.color.rhc_textColorGrayLight));
        }
    }

    public void setTagText(String tagText)
    {
        this.tagText = tagText;
        if (titleText != null)
        {
            this.titleText.setText(tagText);
        }
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l)
    {
        // The wrapper runs the before-listener first, then the toggle if isToggleButton is set,
        // then l, so l already sees the flipped state; passing null for l keeps the first two
        // steps.
        super.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onBeforeClickListener != null)
                    onBeforeClickListener.onClick(v);

                if (isToggleButton)
                    onClickListener.onClick(v);

                if (l != null)
                    l.onClick(v);
            }
        });
    }

    private View.OnClickListener onBeforeClickListener;

    public void setOnBeforeClickListener(View.OnClickListener onBeforeClickListener)
    {
        this.onBeforeClickListener = onBeforeClickListener;
    }

    @Override
    public void setSelected(boolean selected)
    {
        // The before-acceptor gets the requested value while isSelected() still reports the old
        // one; the third argument is always true here.
        if (onBeforeSelectedChangeAcceptor != null)
            onBeforeSelectedChangeAcceptor.accept(selected, this, true);

        super.setSelected(selected);

        // Runs after super.setSelected so that isSelected() inside refreshIcon returns the new
        // value.
        refreshIcon();

        if (onSelectedChangeAcceptor != null)
            onSelectedChangeAcceptor.accept(selected, this, true);
    }

    private RHCAcceptor.Acceptor2<Boolean, TabItem> onBeforeSelectedChangeAcceptor;
    private RHCAcceptor.Acceptor2<Boolean, TabItem> onSelectedChangeAcceptor;

    public void setOnBeforeSelectedChangeAcceptor(RHCAcceptor.Acceptor2<Boolean, TabItem> onBeforeSelectedChangeAcceptor)
    {
        this.onBeforeSelectedChangeAcceptor = onBeforeSelectedChangeAcceptor;
    }

    public void setOnSelectedChangeAcceptor(RHCAcceptor.Acceptor2<Boolean, TabItem> onSelectedChangeAcceptor)
    {
        this.onSelectedChangeAcceptor = onSelectedChangeAcceptor;
    }
}
