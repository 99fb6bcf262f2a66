/*
 * A toolbar row with a back button, a title and four slots (top, bottom, left and right) that can
 * each be filled from a layout resource. A mode number picks which single right-hand action is
 * shown: a text sub-button, or a more, message or search button. initAttrs caches XML attributes
 * into fields, and initViews inflates the children and then calls setModeType, which replays every
 * cached field through its setter. Most setters touch child views without null checks, so they
 * work only after initViews has run.
 */
package com.fentavio.market.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.market.R;
import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.core.view.RHCLinearLayout;

@SuppressWarnings("unused")
public class Toolbar extends RHCLinearLayout implements RHCViewParent
{

    private TextView titleText;

    private LinearLayout leftLayout;
    private LinearLayout bottomLayout;
    private LinearLayout rightLayout;

    private LinearLayout topLayout;

    private LinearLayout backBtnLayout;
    private TextView subBtn;
    private LinearLayout subBtnLayout;

    private SearchButton searchBtnLayout;
    private MoreButton moreBtnLayout;
    private MessageButton messageBtnLayout;


    /**
     * Mode values 0 to 3 are handled; any other value leaves all four action views with the
     * visibility they were inflated with.
     */
    private int modeType = 0;
    private boolean isBackable = true;
    private boolean isSubButtonShowable = true;


    /**
     * -1 marks an empty slot; the slot setters inflate only for values above zero, so -1 or 0
     * leaves the slot's current children untouched.
     */
    @LayoutRes
    private int topLayoutRes = -1;
    @LayoutRes
    private int bottomLayoutRes = -1;
    @LayoutRes
    private int leftLayoutRes = -1;
    @LayoutRes
    private int rightLayoutRes = -1;

    private String title;
    private String subButtonText;

    /**
     * Mode 0 shows only the text sub-button; each of the other three mode methods hides it and
     * shows exactly one icon button.
     */
    private void normal()
    {
        subBtnLayout.setVisibility(VISIBLE);

        searchBtnLayout.setVisibility(GONE);
        messageBtnLayout.setVisibility(GONE);
        moreBtnLayout.setVisibility(GONE);
    }

    private void normal_whith_more_button()
    {
        subBtnLayout.setVisibility(GONE);

        searchBtnLayout.setVisibility(GONE);
        messageBtnLayout.setVisibility(GONE);
        moreBtnLayout.setVisibility(VISIBLE);
    }

    private void normal_whith_message_button()
    {
        subBtnLayout.setVisibility(GONE);

        searchBtnLayout.setVisibility(GONE);
        messageBtnLayout.setVisibility(VISIBLE);
        moreBtnLayout.setVisibility(GONE);
    }

    private void normal_whith_search_button()
    {
        subBtnLayout.setVisibility(GONE);

        searchBtnLayout.setVisibility(VISIBLE);
        messageBtnLayout.setVisibility(GONE);
        moreBtnLayout.setVisibility(GONE);
    }

    @Override
    public void initViews()
    {
        // Children are attached to this layout, so the lookups below search within it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_toolbar, this, true);

        topLayout = (LinearLayout) this.findViewById(R.id.topLayout);
        bottomLayout = (LinearLayout) this.findViewById(R.id.bottomLayout);
        rightLayout = (LinearLayout) this.findViewById(R.id.rightLayout);
        leftLayout = (LinearLayout) this.findViewById(R.id.leftLayout);

        subBtn = (TextView) this.findViewById(R.id.subBtn);
        subBtnLayout = (LinearLayout) this.findViewById(R.id.subBtnLayout);

        titleText = (TextView) this.findViewById(R.id.titleText);

        backBtnLayout = (LinearLayout) this.findViewById(R.id.backBtnLayout);

        searchBtnLayout = (SearchButton) this.findViewById(R.id.searchBtnLayout);
        moreBtnLayout = (MoreButton) this.findViewById(R.id.moreBtnLayout);
        messageBtnLayout = (MessageButton) this.findViewById(R.id.messageBtnLayout);

        // Applies the mode and then every cached attribute to the freshly found views.
        setModeType(modeType);
    }


    /**
     * Skips initAttrs, so the field defaults apply: mode 0, back button visible, sub-button shown,
     * empty slots and no title.
     */
    public Toolbar(Context context)
    {
        super(context);
        initViews();
    }

    public Toolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttrs(attrs);
        initViews();
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
        initViews();
    }


    public LinearLayout getBackBtnLayout()
    {
        return backBtnLayout;
    }

    public LinearLayout getSubBtnLayout()
    {
        return subBtnLayout;
    }

    public TextView getTitleText()
    {
        return titleText;
    }

    public TextView getSubBtn()
    {
        return subBtn;
    }

    public LinearLayout getTopLayout()
    {
        return topLayout;
    }

    public LinearLayout getLeftLayout()
    {
        return leftLayout;
    }

    public LinearLayout getRightLayout()
    {
        return rightLayout;
    }

    public LinearLayout getBottomLayout()
    {
        return bottomLayout;
    }

    public int getModeType()
    {
        return modeType;
    }

    public boolean isBackable()
    {
        return isBackable;
    }

    public int getTopLayoutRes()
    {
        return topLayoutRes;
    }

    public int getBottomLayoutRes()
    {
        return bottomLayoutRes;
    }

    public int getLeftLayoutRes()
    {
        return leftLayoutRes;
    }

    public int getRightLayoutRes()
    {
        return rightLayoutRes;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubButtonText()
    {
        return subButtonText;
    }


    public void setTopLayoutRes(int topLayoutRes)
    {
        this.topLayoutRes = topLayoutRes;
        // Replaces rather than appends. Inflating with a null parent means the root's layout_
        // attributes in that XML are not applied.
        if (topLayoutRes > 0)
        {
            topLayout.removeAllViews();
            topLayout.addView(LayoutInflater.from(getContext()).inflate(topLayoutRes, null));
        }
    }

    public MessageButton getMessageBtnLayout()
    {
        return messageBtnLayout;
    }

    public SearchButton getSearchBtnLayout()
    {
        return searchBtnLayout;
    }

    public MoreButton getMoreBtnLayout()
    {
        return moreBtnLayout;
    }

    /**
     * The lowercase b is part of the name; setModeType calls it as spelled.
     */
    public void setbottomLayoutRes(int bottomLayoutRes)
    {
        this.bottomLayoutRes = bottomLayoutRes;
        if (bottomLayoutRes > 0)
        {
            bottomLayout.removeAllViews();
            bottomLayout.addView(LayoutInflater.from(getContext()).inflate(bottomLayoutRes, null));
        }
    }

    public void setLeftLayoutRes(int leftLayoutRes)
    {
        this.leftLayoutRes = leftLayoutRes;
        if (leftLayoutRes > 0)
        {
            leftLayout.removeAllViews();
            leftLayout.addView(LayoutInflater.from(getContext()).inflate(leftLayoutRes, null));
        }
    }

    public void setRightLayoutRes(int rightLayoutRes)
    {
        this.rightLayoutRes = rightLayoutRes;
        if (rightLayoutRes > 0)
        {
            rightLayout.removeAllViews();
            rightLayout.addView(LayoutInflater.from(getContext()).inflate(rightLayoutRes, null));
        }
    }

    public void setTitle(String title)
    {
        // A null title is ignored and the previous text stays, so when setModeType replays an
        // unset title the text from the layout remains.
        if (title != null)
        {
            this.title = title;
            titleText.setText(title);
        }
    }


    public void setSubBtnListener(OnClickListener subBtnListener)
    {
        subBtnLayout.setOnClickListener(subBtnListener);
    }

    public void setSubButtonText(String subButtonText)
    {
        // Null is ignored in the same way as in setTitle.
        if (subButtonText != null)
        {
            this.subButtonText = subButtonText;
            subBtn.setText(subButtonText);
        }
    }

    public void setBackable(boolean isBackable)
    {
        this.isBackable = isBackable;
        // INVISIBLE rather than GONE keeps the back button's space in the row when it is hidden.
        backBtnLayout.setVisibility(isBackable ? VISIBLE : INVISIBLE);
    }


    public void setSubButtonShowable(boolean isSubButtonShowable)
    {
        this.isSubButtonShowable = isSubButtonShowable;
        // Acts only on the button the current mode shows. For example, with modeType 2 and false,
        // the message button becomes GONE and the sub-button stays GONE from the mode method.
        switch (modeType)
        {
            case 0:
                subBtnLayout.setVisibility(!isSubButtonShowable ? GONE : VISIBLE);
                break;
            case 1:
                moreBtnLayout.setVisibility(!isSubButtonShowable ? GONE : VISIBLE);
                break;
            case 2:
                messageBtnLayout.setVisibility(!isSubButtonShowable ? GONE : VISIBLE);
                break;
            case 3:
                searchBtnLayout.setVisibility(!isSubButtonShowable ? GONE : VISIBLE);
                break;
        }
    }

    // modeType: 0 = sub button, 1 = more button, 2 = message button, 3 = search button
    public void setModeType(int modeType)
    {
        this.modeType = modeType;
        switch (modeType)
        {
            case 0:
                normal();
                break;
            case 1:
                normal_whith_more_button();
                break;
            case 2:
                normal_whith_message_button();
                break;
            case 3:
                normal_whith_search_button();
                break;
        }
        // setSubButtonShowable must run after the mode method, which is why it comes last;
        // otherwise the mode's VISIBLE would override a hidden setting.
        setTitle(title);
        setSubButtonText(subButtonText);
        setBackable(isBackable);
        setbottomLayoutRes(bottomLayoutRes);
        setTopLayoutRes(topLayoutRes);
        setLeftLayoutRes(leftLayoutRes);
        setRightLayoutRes(rightLayoutRes);
        setSubButtonShowable(isSubButtonShowable);
    }

    @Override
    public void initAttrs(AttributeSet attrs)
    {
        // Each attribute falls back to the same default as its field initializer, so an absent
        // attribute behaves like the context-only constructor.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RHC_Toolbar);

        if (typedArray != null)
        {
            modeType = typedArray.getInteger(R.styleable.RHC_Toolbar_modeType, 0);
            isBackable = typedArray.getBoolean(R.styleable.RHC_Toolbar_isBackable, true);

            // The -1 default keeps a missing slot attribute below the above-zero check in the slot
            // setters.
            topLayoutRes = typedArray.getResourceId(R.styleable.RHC_Toolbar_topLayoutRes, -1);
            bottomLayoutRes = typedArray.getResourceId(R.styleable.RHC_Toolbar_bottomLayoutRes, -1);
            leftLayoutRes = typedArray.getResourceId(R.styleable.RHC_Toolbar_leftLayoutRes, -1);
            rightLayoutRes = typedArray.getResourceId(R.styleable.RHC_Toolbar_rightLayoutRes, -1);

            title = typedArray.getString(R.styleable.RHC_Toolbar_rhcTitle);
            subButtonText = typedArray.getString(R.styleable.RHC_Toolbar_subButtonText);

            isSubButtonShowable = typedArray.getBoolean(R.styleable.RHC_Toolbar_isSubButtonShowable, true);
            typedArray.recycle();
        }
    }
}
