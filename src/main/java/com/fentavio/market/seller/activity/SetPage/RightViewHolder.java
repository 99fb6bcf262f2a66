/*
 * RecyclerView item holder that finds a text label, a selection image and the item container once,
 * when the item view is created. Its fields are package-private, so adapter code in this package
 * can bind to them without looking the views up again.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavio.market.seller.R;

public class RightViewHolder extends RecyclerView.ViewHolder {
	TextView tv_right_mainsale_mai;
	ImageView iv_selected_mai;
	View ll_item_mai;

	public RightViewHolder(View itemView) {
		super(itemView);
		tv_right_mainsale_mai = (TextView) itemView
				.findViewById(R.id.tv_right_mainsale_mai);
		iv_selected_mai = (ImageView) itemView
				.findViewById(R.id.iv_selected_mai);
		ll_item_mai = itemView.findViewById(R.id.ll_item_mai);
	}
}
