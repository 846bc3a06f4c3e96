/*
 * Shows the picked community's text in the maintenance form. It writes the item's code through
 * setXqID into the activity's complainInfo. Confirm and cancel do nothing.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

/**
 * 小区选择回调
 */
final class SubmitMaintenanceCommunityMenuListener implements MenuCallback {

    final SubmitMaintenanceActivity activity;

    SubmitMaintenanceCommunityMenuListener(SubmitMaintenanceActivity activity) {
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
        activity.neighborhoodText.setText(menuItem.getMenuText());
        // The code goes into complainInfo, so it is the value the request carries, while the label
        // is for display only.
        activity.complainInfo.setXqID(menuItem.getMenuCode());
    }
}
