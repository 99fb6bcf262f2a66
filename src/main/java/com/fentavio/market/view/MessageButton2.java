/*
 * The same message button with a different layout: only getResLayout is overridden, and it returns
 * a constant, so it needs no subclass state while the parent constructor runs.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fentavio.market.R;

public class MessageButton2 extends MessageButton
{

	public MessageButton2(Context context)
	{
		super(context);
	}

	public MessageButton2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MessageButton2(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public MessageButton2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected int getResLayout()
	{
		return R.layout.button_message_2;
	}

}
