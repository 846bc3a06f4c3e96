/*
 * Stores the picked menu item as the activity's third-level selection, both text and code. Confirm
 * and cancel do nothing.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class NeighborhoodBoundThirdMenuListener implements MenuCallback {

    final NeighborhoodBoundActivity activity;

    NeighborhoodBoundThirdMenuListener(NeighborhoodBoundActivity activity) {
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
        activity.thirdText.setText(menuItem.getMenuText());
        // This code is cleared to "" by the building listener whenever a different building is
        // picked.
        activity.thirdCode = menuItem.getMenuCode();
    }
}
