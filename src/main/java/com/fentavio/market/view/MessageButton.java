/*
 * A message icon button that inflates the layout chosen by the overridable getResLayout and shows
 * its tip view only for a positive count, starting hidden.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.fentavio.market.R;
import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.core.view.RHCLinearLayout;

public class MessageButton extends RHCLinearLayout implements RHCViewParent
{

	public MessageButton(Context context)
	{
		super(context);
		initViews();
	}

	public MessageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
		initViews();
	}

	public MessageButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
		initViews();
	}

	public MessageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttrs(attrs);
		initViews();
	}

	public void setMessageCount(int count)
	{
		// Looks the tip up on each call, so the layout must contain messageCountTip; 3 shows it,
		// while 0 or -1 removes it from layout.
		findViewById(R.id.messageCountTip).setVisibility(count > 0 ? VISIBLE : GONE);
	}
	

	@LayoutRes
	protected int getResLayout()
	{
		return R.layout.button_message;
	}

	@Override
	public void initViews()
	{
		LayoutInflater.from(getContext()).inflate(getResLayout(), this, true);
		setMessageCount(0);
	}

	@Override
	public void initAttrs(AttributeSet attrs)
	{
	}

}
