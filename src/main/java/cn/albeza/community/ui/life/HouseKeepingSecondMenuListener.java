/*
 * Handles picks in HouseKeepingActivity's second menu. The item's text fills sortView and its code
 * becomes screening, while optionId is left as is. Shown merchants are cleared if present, and
 * loadStores reloads.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.popup.MenuItemListener;

final class HouseKeepingSecondMenuListener implements MenuItemListener{
	final HouseKeepingActivity activity;
	HouseKeepingSecondMenuListener(HouseKeepingActivity activity) {
		this.activity =  activity;
	}
	@Override
	public void onMenuItemClick(int position) {
		// position must index orderTypeItems.
		activity.sortView.setText(activity.orderTypeItems.get(position).getMenuText());
		activity.screening = activity.orderTypeItems.get(position).getMenuCode();
		if(activity.merchantAdapter !=null && activity.merchantAdapter.getList()!=null){
			activity.merchantAdapter.getList().clear();
			activity.merchantAdapter.notifyDataSetChanged();
		}
		activity.loadStores();
	}
	
	@Override
	public void onDismiss() {
		
	}
	
}
