package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.popup.MenuItemListener;
import cn.albeza.platform.util.Logger;

/**
 * Option menu handler. It sets both labels and optionId, always clears the shown items, then
 * reloads.
 */
final class HouseKeepingMenuListener implements MenuItemListener{
	final HouseKeepingActivity activity;
	HouseKeepingMenuListener(HouseKeepingActivity activity) {
		this.activity =  activity;
	}
	@Override
	public void onMenuItemClick(int position) {
		Logger.e("HouseKeepingActivity", "Click Menu position = " + position);
		activity.optionMenuText.setText(activity.optionMenuItems.get(position).getMenuText());
		activity.titleText.setText(activity.optionMenuItems.get(position).getMenuText());
		activity.optionId = activity.optionMenuItems.get(position).getMenuCode();
		Logger.e("HouseKeepingActivity", "optionid="+activity.optionId);
		// Unlike the convenience store menus, secondMenuCode is kept here.
		if(activity.adapter !=null && activity.adapter.getList()!=null){
			activity.adapter.getList().clear();
			activity.adapter.notifyDataSetChanged();
		}
		activity.startUpgradeDownload();
	}
	
	@Override
	public void onDismiss() {
		
	}
	
}
