/*
 * A clickable row that inflates a back-button layout into itself and, on each click, starts
 * IntentUtils.goBack on an RHCThread.SubThread and then forwards the click to any listener the
 * caller registered. Callers' listeners are stored rather than installed, so the internal click
 * handler, set through the superclass during initViews, stays in place.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fentavio.market.R;
import com.fentavio.market.core.RHCThread;
import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.core.view.RHCLinearLayout;
import com.fentavio.market.util.IntentUtils;

public class BackButton extends RHCLinearLayout implements RHCViewParent
{
	private OnClickListener onClickListener;

	public BackButton(Context context)
	{
		super(context);
		initViews();
	}

	public BackButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
		initViews();
	}

	public BackButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public BackButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	/**
	 * Static, so other code can start the same navigation without a BackButton instance.
	 */
	public static void goBack()
	{

		new RHCThread.SubThread()
		{
			public void run()
			{
				super.run();
				IntentUtils.goBack();
			};
		}.start();

	}

	/**
	 * Only records the listener; the handler installed through super in initViews calls goBack
	 * first and then this listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;

	}

	@Override
	public void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.button_back, this, true);
		super.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				goBack();
				if (onClickListener != null)
				{
					onClickListener.onClick(v);
				}
			}
		});
		setBackgroundResource(R.drawable.abc_rhc_button_1);
	}

	@Override
	public void initAttrs(AttributeSet attrs)
	{
	}
}
