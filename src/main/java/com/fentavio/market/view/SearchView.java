/*
 * A search bar inflated from a layout: a back area, an EditText that fires a search callback from
 * the keyboard's search action, an address selector, and four action views (sub button, more,
 * message, search) of which the mode shows one. initAttrs reads the configuration into fields
 * before initViews inflates the layout and wires listeners; initViews then calls setModeType,
 * which applies every stored setting to the views. The text, hint, back, sub-button and address
 * setters store their value so a later setModeType reapplies it, and the focus and search
 * callbacks are read from fields at event time, so they can be set after construction.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.market.R;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.core.view.RHCLinearLayout;
import com.fentavio.market.util.StringUtils;
import com.fentavio.market.util.ToastUtils;

public class SearchView extends RHCLinearLayout implements RHCViewParent
{
	private TextView subBtn;
	private LinearLayout subBtnLayout;
	private LinearLayout backBtnLayout;
	private SearchButton searchBtnLayout;
	private MessageButton messageBtnLayout;
	private MoreButton moreBtnLayout;
	/**
	 * Public and read on each focus change, so assigning it directly or via its setter takes
	 * effect for later events.
	 */
	public OnFocusChangeListener onFocusChangeSearchViewListener;
	private EditText searchText;
	private RHCAcceptor.Acceptor1<String> onSearchActionCallBackAcceptor;
	private String subButtonText;
	private String searchHint;
	/**
	 * 0 sub button, 1 more, 2 message, 3 search; any other value leaves the action views as they
	 * are.
	 */
	private int modeType = 0;
	/**
	 * These initializers run after the superclass constructor but before initAttrs, so attribute
	 * values override them rather than the reverse.
	 */
	private boolean isBackable = true;
	private boolean isSubButtonShowable = true;
	private boolean isAddressHide ;
	private LinearLayout addressSelcetorLayout;
	private TextView addressSelcetor;

	public SearchView(Context context)
	{
		super(context);
		initViews();
	}

	public SearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
		initViews();
	}

	public SearchView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
		initViews();
	}

	public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttrs(attrs);
		initViews();
	}

	@Override
	public void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_search, this, true);
		subBtn = (TextView) findViewById(R.id.subBtn);
		subBtnLayout = (LinearLayout) findViewById(R.id.subBtnLayout);
		backBtnLayout = (LinearLayout) findViewById(R.id.backBtnLayout);
		searchBtnLayout = (SearchButton) findViewById(R.id.searchBtnLayout);
		moreBtnLayout = (MoreButton) findViewById(R.id.moreBtnLayout1);
		messageBtnLayout = (MessageButton) findViewById(R.id.messageBtnLayout);
		searchText = (EditText) findViewById(R.id.searchText);
		addressSelcetorLayout=(LinearLayout) findViewById(R.id.addressSelcetorLayout);
		addressSelcetor=(TextView) findViewById(R.id.addressSelcetor);

		searchText.setOnFocusChangeListener(new OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (onFocusChangeSearchViewListener != null)
				{
					onFocusChangeSearchViewListener.onFocusChange(v, hasFocus);
				}

			}
		});

		searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean isFinish = false;
				// Only the search action is handled and consumed by returning true; other actions
				// return false so the default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					// Text flagged by StringUtils.isEmpty shows a short toast instead of calling
					// back; otherwise the text goes to the acceptor with true as its second
					// argument.
					if (StringUtils.isEmpty(searchText.getText().toString()))
					{
						ToastUtils.showShort(getContext(), "请输入有效的关键词！");
					}
					else
					{
						if (onSearchActionCallBackAcceptor != null)
						{
							onSearchActionCallBackAcceptor.accept(searchText.getText().toString(), true);
						}

					}
					isFinish = true;
				}
				return isFinish;
			}

		});

		// Applied last, once every child view has been found, because it touches them all.
		setModeType(modeType);
	}

	public boolean onTouchEvent(android.view.MotionEvent event)
	{
		// Logs the current time in milliseconds under the tag rhc for each touch reaching this
		// view, then returns the superclass result unchanged.
		Log.d("rhc", System.currentTimeMillis() + "");
		return super.onTouchEvent(event);
	};

	public void setOnSearchActionCallBackAcceptor(RHCAcceptor.Acceptor1<String> onSearchActionCallBackAcceptor)
	{
		this.onSearchActionCallBackAcceptor = onSearchActionCallBackAcceptor;
	}

	public void setOnFocusChangeSearchViewListener(OnFocusChangeListener onFocusChangeSearchViewListener)
	{
		this.onFocusChangeSearchViewListener = onFocusChangeSearchViewListener;
	}

	public void setOnClickSearchViewListener(OnClickListener onClickSearchViewListener)
	{
		// Goes straight onto the EditText, replacing any click listener it had.
		searchText.setOnClickListener(onClickSearchViewListener);
	}

	public void setOnClickSubButtonListener(OnClickListener onClickSubButtonListener)
	{
		subBtnLayout.setOnClickListener(onClickSubButtonListener);

	}

	@Override
	public void initAttrs(AttributeSet attrs)
	{
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RHC_searchView);
		if (typedArray != null)
		{
			// Defaults match the field initializers, except that subButtonText and searchHint
			// default to null, which keeps the layout's own text.
			modeType = typedArray.getInteger(R.styleable.RHC_searchView_searchModeType, 0);
			isBackable = typedArray.getBoolean(R.styleable.RHC_searchView_isSearchBackable, true);
			subButtonText = typedArray.getString(R.styleable.RHC_searchView_subSearchButtonText);
			isSubButtonShowable = typedArray.getBoolean(R.styleable.RHC_searchView_isSubSearchButtonShowable, true);
			searchHint = typedArray.getString(R.styleable.RHC_searchView_search_hint);
			isAddressHide=typedArray.getBoolean(R.styleable.RHC_searchView_isAddressHide, false);
			typedArray.recycle();
		}
	}

	/**
	 * Each of these helpers shows exactly one of the four action views and hides the other three;
	 * this one shows the sub button area for mode 0.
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

	public EditText getSearchText()
	{
		return searchText;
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

	public LinearLayout getBackBtnLayout()
	{
		return backBtnLayout;
	}

	public LinearLayout getSubBtnLayout()
	{
		return subBtnLayout;
	}

	public void setSubButtonText(String subButtonText)
	{
		this.subButtonText = subButtonText;
		// Null keeps whatever text the layout or an earlier call set, while the field itself
		// becomes null.
		if (subButtonText != null)
		{
			subBtn.setText(subButtonText);
		}
	}
	
	public void setOnClickAddress(final View.OnClickListener  onCkickAddress)
	{
		// The wrapper checks for null at click time, so passing null leaves a click handler that
		// does nothing.
		addressSelcetorLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(onCkickAddress!=null)
				{
					onCkickAddress.onClick(v);
				}
				
			}
		});
	}
	
	public void setAddressText(String addressText)
	{
		addressSelcetor.setText(addressText);
	}
	

	public void setBackable(boolean backable)
	{
		isBackable = backable;
		// GONE removes the back area from layout entirely rather than leaving a gap.
		backBtnLayout.setVisibility(backable ? VISIBLE : GONE);
	}

	public boolean isAddressHide()
	{
		return isAddressHide;
	}

	public void setSubButtonShowable(boolean subButtonShowable)
	{
		isSubButtonShowable = subButtonShowable;
		// Toggles only the view belonging to the current mode: mode 2 with false hides the message
		// button and leaves no action view, and an unknown mode changes nothing.
		switch (modeType)
		{
		case 0:
			subBtnLayout.setVisibility(isSubButtonShowable ? VISIBLE : GONE);
			break;
		case 1:
			moreBtnLayout.setVisibility(isSubButtonShowable ? VISIBLE : GONE);
			break;
		case 2:
			messageBtnLayout.setVisibility(isSubButtonShowable ? VISIBLE : GONE);
			break;
		case 3:
			searchBtnLayout.setVisibility(isSubButtonShowable ? VISIBLE : GONE);
			break;

		default:
			break;
		}
	}

	public void setSearchHint(String searchHint)
	{
		this.searchHint = searchHint;
		if (searchHint != null)
		{
			searchText.setHint(searchHint);
		}
	}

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

		default:
			break;
		}
		// Reapplied after the mode helper, so setSubButtonShowable can override the helper's
		// visibility for the chosen view.
		setSubButtonText(subButtonText);
		setBackable(isBackable);
		setSubButtonShowable(isSubButtonShowable);
		setSearchHint(searchHint);
		setAddressHide(isAddressHide);
	}

	public void setAddressHide(boolean addressHide)
	{
		this.isAddressHide=addressHide;
		// The selector is looked up by id, so this is skipped when the layout has none.
		if(addressSelcetorLayout!=null)
		{
		  addressSelcetorLayout.setVisibility(addressHide?GONE:VISIBLE);
		}
		
	}

}
