/*
 * Reacts to a pick in the parking city menu by showing the chosen city on the activity; like the
 * province menu, it reloads the parking bill only for a five-character plate.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;
import cn.albeza.platform.util.StringUtils;

/**
 * 停车缴费城市选择菜单
 */
final class ParkSecondMenuListener implements MenuCallback {
	final ParkActivity activity;
	ParkSecondMenuListener(ParkActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onMenuClick(int position, int index, MenuItemInfo menuInfo) {
		activity.cityText.setText(menuInfo.getMenuText());
		// The emptiness check uses the raw text while the length check trims it, so "A1234"
		// qualifies but "A123" does not.
		if (StringUtils
				.isNotEmpty(activity.plateNumberEdit.getText().toString())
				&& 5 == activity.plateNumberEdit.getText().toString().trim().length()) {
			activity.initParkBillInfo();
		}
	}

	@Override
	public void onConfirm(int position, Object data) {
		
	}

	@Override
	public void onCancel(int position) {
		
	}
}
