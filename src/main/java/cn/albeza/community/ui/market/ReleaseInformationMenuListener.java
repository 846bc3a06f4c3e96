/*
 * Menu callback for the city picker on the release form. A choice updates the visible city label
 * and the cityType field kept by the activity; confirm and cancel do nothing.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.logic.model.MenuItemInfo;

import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class ReleaseInformationMenuListener implements MenuCallback {
    final ReleaseInformationaActivity activity;

    ReleaseInformationMenuListener(ReleaseInformationaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuClick(int action, int position, MenuItemInfo data) {
        activity.cityText.setText(data.getMenuText());
        // Stores the raw menu code as given, with no enum mapping like the one the search screens
        // apply.
        activity.cityType = data.getMenuCode();
    }

    @Override
    public final void onConfirm(int action, Object data) {

    }

    @Override
    public final void onCancel(int action) {

    }
}
