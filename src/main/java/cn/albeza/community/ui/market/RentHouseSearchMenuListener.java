/*
 * Menu callback for the house type picker on the search screen. Picking an item shows its text and
 * sets the activity's currentTab; confirm and cancel are empty.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.MenuItemInfo;

import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class RentHouseSearchMenuListener implements MenuCallback {
    final RentHouseSearchActivity activity;

    RentHouseSearchMenuListener(RentHouseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuClick(int action, int position, MenuItemInfo data) {
        activity.typeText.setText(data.getMenuText());
        // Maps the menu code through HouseTabType.enumOf. Nothing is reloaded here; only the
        // stored tab changes.
        activity.currentTab = GlobalEnums.HouseTabType.enumOf(data.getMenuCode());
    }

    @Override
    public final void onConfirm(int action, Object data) {

    }

    @Override
    public final void onCancel(int action) {

    }
}
