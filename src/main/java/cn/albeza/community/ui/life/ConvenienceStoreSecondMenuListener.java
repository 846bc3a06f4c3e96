/*
 * Handles picks in ConvenienceStoreActivity's second menu. The item's code becomes screening, its
 * text fills filterText, and then loadStores runs. A non-empty optionId is cleared together with
 * the shown stores.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.popup.MenuItemListener;
import cn.albeza.platform.util.StringUtils;

final class ConvenienceStoreSecondMenuListener implements MenuItemListener{
	final ConvenienceStoreActivity activity;
	ConvenienceStoreSecondMenuListener(ConvenienceStoreActivity activity) {
		this.activity =  activity;
	}
	@Override
	public void onMenuItemClick(int position) {
		activity.filterText.setText(activity.orderTypes.get(position).getMenuText());
		activity.screening = activity.orderTypes.get(position).getMenuCode();
		// a previously chosen option filter is reset together with the shown items
		if(activity.storeAdapter !=null && activity.storeAdapter.getList()!=null && StringUtils.isNotEmpty(activity.optionId)){
			activity.optionId = "";
			activity.storeAdapter.getList().clear();
			activity.storeAdapter.notifyDataSetChanged();
		}
		// loadStores runs whatever the check found; if optionId was already empty, the old items
		// stay until the reload replaces them.
		activity.loadStores();
	}
	
	@Override
	public void onDismiss() {
		
	}
	
}
