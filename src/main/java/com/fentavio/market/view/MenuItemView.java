/*
 * A menu row of icon, label and unread-count badge, inflated from a layout into itself. Attribute
 * values read by initAttrs are held in fields that initViews pushes into the child views through
 * the setters, so initAttrs must run first. A separate tip view can stand in for the count:
 * showMessageTip shows the tip and hides the count, while hideMessageTip hides the tip and
 * reapplies the stored count.
 */
package com.fentavio.market.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.market.R;
import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.util.StringUtils;

public class MenuItemView extends LinearLayout implements RHCViewParent
{
	@DrawableRes
	private int iconId;
	private String textString;
	private String messageCountString;
	public ImageView icon;
	public TextView text;
	private TextView messageCountTip;
	private TextView messageCount;

	public MenuItemView(Context context)
	{
		super(context);
		initViews();
	}

	public MenuItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
		initViews();
	}

	public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
		initViews();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttrs(attrs);
		initViews();
	}

	@Override
	public void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_popu_menu_item, this, true);
		icon = (ImageView) findViewById(R.id.icon);
		messageCountTip = (TextView) findViewById(R.id.messageCountTip);
		text = (TextView) findViewById(R.id.text);
		messageCount = (TextView) findViewById(R.id.messageCount);
		// Both start hidden; the setter calls below then decide whether the count shows.
		messageCount.setVisibility(View.INVISIBLE);
		messageCountTip.setVisibility(View.GONE);
		setIconId(iconId);
		setTextString(textString);
		setMessageCountString(messageCountString);
	}

	public void setTextString(String textString)
	{
		this.textString = textString;
		text.setText(textString);
	}

	public void showMessageTip()
	{
		messageCountTip.setVisibility(View.VISIBLE);
		messageCount.setVisibility(View.GONE);
	}

	public void hideMessageTip()
	{
		messageCountTip.setVisibility(View.GONE);
		// Reapplying the stored count restores its own visibility rule instead of simply showing
		// it, so a count of "0" stays hidden.
		setMessageCountString(messageCountString);
	}

	public void setIconId(int iconId)
	{
		this.iconId = iconId;
		icon.setImageResource(iconId);
	}

	public void setMessageCountString(String messageCountString)
	{
		// Input that StringUtils.isEmpty flags is replaced by "0", which is then stored and
		// displayed.
		if (StringUtils.isEmpty(messageCountString))
		{
			messageCountString = "0";
		}
		this.messageCountString = messageCountString;
		// Only the exact string "0" hides the badge: "5" shows it, while "" becomes "0" and hides
		// it; INVISIBLE keeps the badge's space so the row does not shift.
		if (messageCountString.equals("0"))
		{
			messageCount.setVisibility(View.INVISIBLE);
		}
		else
		{
			messageCount.setVisibility(View.VISIBLE);
		}
		messageCount.setText(messageCountString);
	}

	@Override
	public void initAttrs(AttributeSet attrs)
	{
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RHC);

		if (typedArray != null)
		{
			// Falls back to the bell drawable when no tagIcon attribute is given.
			iconId = typedArray.getResourceId(R.styleable.RHC_tagIcon, R.drawable.ic_rhc_message_bell);
			textString = typedArray.getString(R.styleable.RHC_tagText);
			messageCountString = typedArray.getString(R.styleable.RHC_tagCount);
			typedArray.recycle();
		}
	}
}
