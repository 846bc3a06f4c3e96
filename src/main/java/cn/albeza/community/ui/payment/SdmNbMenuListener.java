/*
 * Handles a pick in the Nb menu: the chosen text is shown in the address field and the menu index
 * is handed to the activity's setCurrentNb.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class SdmNbMenuListener implements MenuCallback {
	final SdmSearchActivity activity;
	SdmNbMenuListener(SdmSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onMenuClick(int position, int index, MenuItemInfo menuInfo) {
		activity.addressView.setText(menuInfo.getMenuText());
		activity.setCurrentNb(index);
	}

	@Override
	public void onConfirm(int position, Object data) {

	}

	@Override
	public void onCancel(int position) {

	}
}
