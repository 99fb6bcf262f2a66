/*
 * A side menu for the seller screen that slides in from the right and out to the right over a
 * transparent background. It exposes its three entry views as public fields so the caller can
 * attach click handlers.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.seller.R;

/**
 * 侧边菜单
 *
 */
public class MenuPopuWindowForSeller extends RHCAlert {

	public MenuPopuWindowForSeller(Context context) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.view_popu_menu_seller, null);
		msg = view.findViewById(R.id.msg);
		manage = view.findViewById(R.id.manage);
		set = view.findViewById(R.id.set);
		return view;
	}

	/**
	 * Assigned in onCreateContentView and null before it has run.
	 */
	public View msg,manage,set;

}
