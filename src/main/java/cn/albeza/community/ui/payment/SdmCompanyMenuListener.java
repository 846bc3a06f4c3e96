/*
 * Handles a pick in the company menu by showing its name and storing that company's id on the
 * search activity.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class SdmCompanyMenuListener implements MenuCallback {
	final SdmSearchActivity activity;

	SdmCompanyMenuListener(SdmSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuClick(int position, int index, MenuItemInfo menuInfo) {
		// 设置点击的单位
		activity.chargingUnitView.setText(menuInfo.getMenuText());
		// The menu index is used directly as a position in sdmCompanyList, so the menu must list
		// the companies in the same order.
		activity.sdmCompanyId = activity.sdmCompanyList.get(index)
				.getSdmCompanyId();
	}

	@Override
	public void onConfirm(int position, Object data) {
	}

	@Override
	public void onCancel(int position) {

	}
}
