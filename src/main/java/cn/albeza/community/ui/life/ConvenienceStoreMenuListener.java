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
		// position must be a valid index into categories, or get throws.
		activity.sortText.setText(activity.categories.get(position).getMenuText());
		activity.titleView.setText(activity.categories.get(position).getMenuText());
		activity.optionId = activity.categories.get(position).getMenuCode();
		Logger.e("ConvenienceStoreActivity", "optionid="+activity.optionId);
		// a previously chosen second-menu filter is reset together with the shown items
		if(activity.storeAdapter !=null && activity.storeAdapter.getList()!=null && StringUtils.isNotEmpty(activity.screening)){
			// Without a screening code, the shown items are kept until the reload replaces them.
			activity.screening = "";
			activity.storeAdapter.getList().clear();
			activity.storeAdapter.notifyDataSetChanged();
		}
		// The reload runs whether or not the list was cleared.
		activity.loadStores();
	}
	
	@Override
	public void onDismiss() {
		
	}
	
}
