/*
 * The seller side menu under another name, adding no behaviour of its own.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;

public class MenuPopuWindow extends MenuPopuWindowForSeller{

	public MenuPopuWindow(Context context) {
		super(context);
	}

}
