/*
 * A checkbox that shows its bound EditTexts' text in clear when checked and masked when unchecked.
 * Fields are bound in code with bindEditText, or from layout through the bind_resId attribute,
 * which is resolved among the parent's views once the button is attached. A layout-bound field
 * also gets a TextWatcher, added on attach and removed on detach, that shows the button only while
 * the field holds text.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavio.market.R;

import java.util.ArrayList;
import java.util.List;

public class PassWordVisibilityButton extends AppCompatCheckBox
{
	/**
	 * -1 means no layout binding, which the context-only constructor never changes since it reads
	 * no attributes.
	 */
	private int resId = -1;

	private OnCheckedChangeListener changeListener;

	private List<EditText> list = new ArrayList<EditText>();

	private TextView inputView;

	private TextWatcher textWatcher;

	private EditText watchedEditText;

	public PassWordVisibilityButton(Context context)
	{
		super(context);
		init();
	}

	public PassWordVisibilityButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
		initAttrs(attrs);
	}

	public PassWordVisibilityButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
		initAttrs(attrs);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (resId > 0)
		{
			// Searches only the parent's subtree, so the target must be a sibling or inside one,
			// and the parent must be a ViewGroup for this cast.
			View v = ((ViewGroup) getParent()).findViewById(resId);
			if (v instanceof EditText)
			{
				bindEditText((EditText) v);
				if (list.size() == 1)
				{
					final EditText editText = list.get(0);
					textWatcher = new TextWatcher()
					{

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count)
						{
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after)
						{
						}

						@Override
						public void afterTextChanged(Editable s)
						{
							// Reacts to edits: deleting the last character hides the button, and
							// typing one shows it again.
							setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
						}
					};
					editText.addTextChangedListener(textWatcher);
					// Remembered so onDetachedFromWindow can remove exactly this watcher.
					watchedEditText = editText;
				}
			}
			// Applies the current checked state even when the id matched no EditText.
			refreshStatus(isChecked());

		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (watchedEditText != null)
		{
			watchedEditText.removeTextChangedListener(textWatcher);
			watchedEditText = null;
		}
	}

	private void initAttrs(AttributeSet attrs)
	{

		if (attrs != null)
		{
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RHC);
			if (typedArray != null)
			{
				resId = typedArray.getResourceId(R.styleable.RHC_bind_resId, -1);
				typedArray.recycle();
			}
		}
	}

	private void init()
	{
		setButtonDrawable(R.drawable.abc_rhc_selector_bg_password_visibility);
		setScaleX(0.5f);
		setScaleY(0.5f);
		super.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Refreshing first means a forwarded listener sees the fields already in their new
				// mode.
				refreshStatus(isChecked);
				if (changeListener != null)
				{
					changeListener.onCheckedChanged(buttonView, isChecked);
				}
			}
		});
	}

	private void refreshStatus(boolean isChecked)
	{
		TransformationMethod method;
		if (isChecked)
		{
			method = HideReturnsTransformationMethod.getInstance();
		}
		else
		{
			method = PasswordTransformationMethod.getInstance();
		}
		for(EditText editText : list)
		{
			editText.setTransformationMethod(method);
			CharSequence charSequence = editText.getText();
			if (charSequence instanceof Spannable)
			{
				Spannable spanText = (Spannable) charSequence;
				// Moves the cursor after the last character so toggling leaves it at the end of
				// the text.
				Selection.setSelection(spanText, charSequence.length());
			}
		}
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
	{
		this.changeListener = listener;
	}

	public void bindEditText(EditText... editTexts)
	{
		// Each call replaces the previous binding and skips duplicates; it does not change the
		// fields' display until the next toggle or attach.
		list.clear();
		for (EditText editText : editTexts)
		{
			if (!list.contains(editText))
			{
				list.add(editText);
			}
		}
	}

}
