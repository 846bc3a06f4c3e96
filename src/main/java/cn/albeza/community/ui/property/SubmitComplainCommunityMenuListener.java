/*
 * Shows the picked community's text on the complaint form and passes its code to the complaint
 * info through setXqID. Confirm and cancel do nothing.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

/**
 * 返回小区选择
 */
final class SubmitComplainCommunityMenuListener implements MenuCallback {

    final SubmitComplainActivity activity;

    SubmitComplainCommunityMenuListener(SubmitComplainActivity activity) {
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
        activity.communityText.setText(menuItem.getMenuText());
        // The code goes straight into complainInfo, so it is what the complaint carries, while the
        // label is for display only.
        activity.complainInfo.setXqID(menuItem.getMenuCode());
    }
}
