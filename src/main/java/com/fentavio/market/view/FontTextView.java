/*
 * A text view whose typeface and text can be set from the layout attributes fontPath and
 * fontValue. initAttrs reads both, then initViews applies them through the setters, which callers
 * can also use at runtime. A null value, as with the context-only constructor, leaves the current
 * typeface or text untouched.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import com.fentavio.market.R;
import com.fentavio.market.core.RHCViewParent;

public class FontTextView extends AppCompatTextView implements RHCViewParent
{

	private String fontPath;
	private String fontValue;

	public FontTextView(Context context)
	{
		super(context);
		initViews();
	}

	public FontTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
		initViews();
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
		initViews();
	}

	@Override
	public void initViews()
	{
		setFontPath(fontPath);
		setFontValue(fontValue);
	}

	@Override
	public void initAttrs(AttributeSet attrs)
	{
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.FontTextView);

		if (typedArray != null)
		{
			fontPath = typedArray.getString(R.styleable.FontTextView_fontPath);
			fontValue = typedArray.getString(R.styleable.FontTextView_fontValue);
			typedArray.recycle();
		}

	}

	public String getFontPath()
	{
		return fontPath;
	}

	public void setFontPath(String fontPath)
	{
		this.fontPath = fontPath;
		if(fontPath!=null)
		{
			// The path is resolved against the app's assets, so it is relative to the assets
			// folder.
			setTypeface(Typeface.createFromAsset(getResources().getAssets(), fontPath));
		}
		

	}

	public String getFontValue()
	{
		return fontValue;
	}

	public void setFontValue(String fontValue)
	{
		this.fontValue = fontValue;
		if(fontValue!=null)
		{
			// The value is wrapped in a span and parsed as HTML, so markup inside it is rendered:
			// "a<b>b</b>" shows "a" plain and "b" bold.
			super.setText(Html.fromHtml("<span>"+fontValue+"</span>"));
		}

	}
	
}
