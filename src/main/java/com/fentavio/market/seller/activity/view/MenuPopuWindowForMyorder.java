/*
 * A side menu for the order screen that slides in from the right and out to the right over a
 * transparent background. Its content view exposes four menu items as public fields for the caller
 * to label and wire up, and every item's icon is hidden.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.seller.R;
import com.fentavio.market.view.MenuItemView;

/**
 * 侧边菜单
 *
 */
public class MenuPopuWindowForMyorder extends RHCAlert {

	public MenuPopuWindowForMyorder(Context context) {
		super(context);
		setBackgroundResourse(R.color.rhc_transparent);
	}

	@Override
	protected Techniques getShowAnimation() {
		return Techniques.SlideInRight;
	}

	@Override
	protected Techniques getDismissAnimation() {
		return Techniques.SlideOutRight;
	}

	@Override
	protected View onCreateContentView(@NonNull Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_popu_menu_myorder, null);
		miv_icon_01 = (MenuItemView) view.findViewById(R.id.miv_icon_01);
		miv_icon_02 = (MenuItemView) view.findViewById(R.id.miv_icon_02);
		miv_icon_03 = (MenuItemView) view.findViewById(R.id.miv_icon_03);
		miv_icon_04 = (MenuItemView) view.findViewById(R.id.miv_icon_04);
		// GONE rather than INVISIBLE, so the hidden icons take up no space inside each item.
		miv_icon_01.icon.setVisibility(View.GONE);
		miv_icon_02.icon.setVisibility(View.GONE);
		miv_icon_03.icon.setVisibility(View.GONE);
		miv_icon_04.icon.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Null until onCreateContentView has run.
	 */
	public MenuItemView miv_icon_01,miv_icon_02,miv_icon_03,miv_icon_04;

}
