/*
 * Reacts to a pick in the parking province menu: the chosen text goes into the activity's province
 * field, and this may trigger a bill reload.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;
import cn.albeza.platform.util.StringUtils;

/**
 * 停车省份菜单选择
 */
final class ParkFirstMenuListener implements MenuCallback {
	final ParkActivity activity;
	ParkFirstMenuListener(ParkActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onMenuClick(int position, int index, MenuItemInfo menuInfo) {
		activity.provinceText.setText(menuInfo.getMenuText());

		// Only a full five-character plate such as "A1234", counted after trimming, reloads the
		// bill; shorter input only updates the field.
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
