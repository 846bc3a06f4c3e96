package cn.albeza.community.ui.property;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

/**
 * 楼栋回调
 */
final class NeighborhoodBoundBuildingMenuListener implements MenuCallback {

    final NeighborhoodBoundActivity activity;

    NeighborhoodBoundBuildingMenuListener(NeighborhoodBoundActivity activity) {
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
        // Stores the chosen building's label and code. The community listener clears both when the
        // community changes; a new building clears the room chosen under the old one.
        activity.buildingText.setText(menuItem.getMenuText());
        activity.buildingCode = menuItem.getMenuCode();
        activity.thirdText.setText("");
        activity.thirdCode = "";
    }
}
