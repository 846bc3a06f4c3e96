/*
 * Shows the picked complaint type's text and stores its code on the complaint info through
 * setType. Confirm and cancel do nothing.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

/**
 * 投诉类型选择回调
 */
final class SubmitComplainTypeMenuListener implements MenuCallback {

    final SubmitComplainActivity activity;

    SubmitComplainTypeMenuListener(SubmitComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(int type, Object object) {
    }

    @Override
    public final void onCancel(int type) {
    }

    @Override
    public final void onMenuClick(int type, int position, MenuItemInfo menuItem) {
        activity.facilityText.setText(menuItem.getMenuText());
        // The code goes into complainInfo, so it is the value the complaint carries, while the
        // label is for display only.
        activity.complainInfo.setType(menuItem.getMenuCode());
    }
}
