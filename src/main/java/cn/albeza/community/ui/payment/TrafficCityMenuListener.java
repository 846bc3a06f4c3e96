/*
 * Handles a pick in the traffic search city menu by showing the chosen city and starting a new
 * lookup of the identifier and engine number requirements for the new location.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class TrafficCityMenuListener implements MenuCallback {
	final TrafficSearchActivity activity;
	TrafficCityMenuListener(TrafficSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onMenuClick(int position, int index, MenuItemInfo menuInfo) {
		activity.cityView.setText(menuInfo.getMenuText());

		activity.searchEngineIdentifier();
	}

	@Override
	public void onConfirm(int position, Object data) {

	}

	@Override
	public void onCancel(int position) {

	}

}
