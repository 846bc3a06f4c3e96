package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.popup.MenuItemListener;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

/**
 * Applies an option menu choice. It updates both labels and optionId, then reloads.
 */
final class ConvenienceStoreMenuListener implements MenuItemListener{
	final ConvenienceStoreActivity activity;
	ConvenienceStoreMenuListener(ConvenienceStoreActivity activity) {
		this.activity =  activity;
	}
	@Override
	public void onMenuItemClick(int position) {
		Logger.e("ConvenienceStoreActivity", "Click Menu position = " + position);
		// position must be a valid index into optionMenuItems, or get throws.
		activity.optionMenuText.setText(activity.optionMenuItems.get(position).getMenuText());
		activity.titleText.setText(activity.optionMenuItems.get(position).getMenuText());
		activity.optionId = activity.optionMenuItems.get(position).getMenuCode();
		Logger.e("ConvenienceStoreActivity", "optionid="+activity.optionId);
		// a previously chosen second-menu filter is reset together with the shown items
		if(activity.adapter !=null && activity.adapter.getList()!=null && StringUtils.isNotEmpty(activity.secondMenuCode)){
			// Without a second-menu code, the shown items are kept until the reload replaces them.
			activity.secondMenuCode = "";
			activity.adapter.getList().clear();
			activity.adapter.notifyDataSetChanged();
		}
		// The reload runs whether or not the list was cleared.
		activity.startUpgradeDownload();
	}
	
	@Override
	public void onDismiss() {
		
	}
	
}
