/*
 * A text view that acts as a toggle: each click flips its selected state and then passes the click
 * to a caller's listener, which is stored instead of replacing the internal one.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fentavio.market.core.RHCViewParent;

public class CheckBoxButton extends TextView implements RHCViewParent
{
	private OnClickListener onClickListener;

	public CheckBoxButton(Context context)
	{
		super(context);
		initViews();
	}

	/**
	 * Only stores the listener; the toggling handler installed in initViews stays in place.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;

	}

	public CheckBoxButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
		initViews();
	}

	public CheckBoxButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
		initViews();
	}

	@Override
	public void initViews()
	{
		super.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Flipping before the callback lets the listener read the new state through
				// isSelected().
				setSelected(!isSelected());
				if (onClickListener != null)
				{
					onClickListener.onClick(v);
				}
			}
		});
	}

	@Override
	public void initAttrs(AttributeSet attrs)
	{
	}
}
