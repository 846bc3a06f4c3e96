package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.popup.MenuItemListener;

/**
 * Second-menu handler. It stores the chosen code and label, always clears the shown items and
 * reloads, leaving optionId unchanged.
 */
final class HouseKeepingSecondMenuListener implements MenuItemListener{
	final HouseKeepingActivity activity;
	HouseKeepingSecondMenuListener(HouseKeepingActivity activity) {
		this.activity =  activity;
	}
	@Override
	public void onMenuItemClick(int position) {
		activity.secondMenuText.setText(activity.secondMenuItems.get(position).getMenuText());
		activity.secondMenuCode = activity.secondMenuItems.get(position).getMenuCode();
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
