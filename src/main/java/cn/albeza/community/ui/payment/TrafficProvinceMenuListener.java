/*
 * Handles a pick in the traffic search province menu by showing the province and rerunning the
 * identifier and engine requirement lookup, which also depends on the city text built from it.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class TrafficProvinceMenuListener implements MenuCallback {
	final TrafficSearchActivity activity;
	TrafficProvinceMenuListener(TrafficSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onMenuClick(int position, int index, MenuItemInfo menuInfo) {
		activity.provinceView.setText(menuInfo.getMenuText());

		activity.searchEngineIdentifier();
	}

	@Override
	public void onConfirm(int position, Object data) {

	}

	@Override
	public void onCancel(int position) {

	}

}
