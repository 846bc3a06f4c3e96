/*
 * Handles picks in ConvenienceStoreCategoryActivity's sort menu. The chosen item's text goes to
 * sortText and its code becomes categoryId. The shown goods are then cleared and loadGoods reloads
 * them. Dismissing the menu restores the idle label look.
 */
package cn.albeza.community.ui.life;

import android.annotation.SuppressLint;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.view.popup.MenuItemListener;
import cn.albeza.platform.util.Logger;

final class ConvenienceStoreCategoryMenuListener implements
		MenuItemListener {
	
	final ConvenienceStoreCategoryActivity activity;

	ConvenienceStoreCategoryMenuListener(ConvenienceStoreCategoryActivity activity) {
		this.activity =  activity;
	}

	@Override
	public void onMenuItemClick(int position) {
		Logger.e("ConvenienceStoreCategoryActivity","Click Menu position = " + position);
		// position must index sortMenuItems, or get throws.
		activity.sortText.setText(activity.sortMenuItems.get(position).getMenuText());
		activity.categoryId = activity.sortMenuItems.get(position).getMenuCode();
		Logger.e("ConvenienceStoreCategoryActivity","categoryId=" + activity.categoryId);
		// Clearing is skipped when the adapter or its list is null, but loadGoods still runs.
		if (activity.goodsAdapter != null && activity.goodsAdapter.getList() != null) {
			activity.goodsAdapter.getList().clear();
			activity.goodsAdapter.notifyDataSetChanged();
		}
		activity.loadGoods();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onDismiss() {
		// On close, the label turns gray again and the arrow points down.
		activity.sortLabel.setTextColor(activity.getResources().getColor(R.color.text_gray));
		activity.sortArrow.setImageResource(R.drawable.arrow_down_icon);
	}

}
