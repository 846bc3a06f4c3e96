/*
 * Handles picks in HouseKeepingActivity's first menu. The item's text fills both categoryView and
 * the title, and its code becomes optionId. Shown merchants are then cleared and loadStores
 * reloads.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.popup.MenuItemListener;
import cn.albeza.platform.util.Logger;

final class HouseKeepingMenuListener implements MenuItemListener{
	final HouseKeepingActivity activity;
	HouseKeepingMenuListener(HouseKeepingActivity activity) {
		this.activity =  activity;
	}
	@Override
	public void onMenuItemClick(int position) {
		Logger.e("HouseKeepingActivity", "Click Menu position = " + position);
		// position must index menuItems, or get throws.
		activity.categoryView.setText(activity.menuItems.get(position).getMenuText());
		activity.titleView.setText(activity.menuItems.get(position).getMenuText());
		activity.optionId = activity.menuItems.get(position).getMenuCode();
		Logger.e("HouseKeepingActivity", "optionid="+activity.optionId);
		// Unlike the convenience store menus, screening is kept here.
		if(activity.merchantAdapter !=null && activity.merchantAdapter.getList()!=null){
			activity.merchantAdapter.getList().clear();
			activity.merchantAdapter.notifyDataSetChanged();
		}
		// loadStores runs even when there was no adapter or list to clear.
		activity.loadStores();
	}
	
	@Override
	public void onDismiss() {
		
	}
	
}
