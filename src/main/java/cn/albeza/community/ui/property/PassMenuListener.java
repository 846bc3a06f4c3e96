/*
 * Shows the picked menu item's text in the pass activity's building field. The item's code is not
 * stored anywhere, and confirm and cancel do nothing.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class PassMenuListener implements MenuCallback {

    final PassActivity activity;

    PassMenuListener(PassActivity activity) {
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
        activity.buildingText.setText(menuItem.getMenuText());
    }
}
