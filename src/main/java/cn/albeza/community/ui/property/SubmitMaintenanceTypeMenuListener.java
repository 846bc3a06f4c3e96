/*
 * Shows the picked maintenance type's text in the facility field and stores its code through
 * setType on complainInfo. Confirm and cancel do nothing.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

/**
 * 维修类型回调
 */
final class SubmitMaintenanceTypeMenuListener implements MenuCallback {

    final SubmitMaintenanceActivity activity;

    SubmitMaintenanceTypeMenuListener(SubmitMaintenanceActivity activity) {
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
        // The code goes into complainInfo, so it is the value the request carries, while the label
        // is for display only.
        activity.complainInfo.setType(menuItem.getMenuCode());
    }
}
