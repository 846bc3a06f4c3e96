/*
 * Menu callback for the search screen's category picker. Picking an item shows its text in the
 * title and sets the activity's marketType from the item's code; confirm and cancel are ignored.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.MenuItemInfo;

import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class FleaMarketSearchMenuListener implements MenuCallback {
    final FleaMarketSearchActivity activity;

    FleaMarketSearchMenuListener(FleaMarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuClick(int action, int position, MenuItemInfo data) {
        activity.titleText.setText(data.getMenuText());
        // The code is mapped through FleaMarketType.enumOf. No request is made here; only the
        // stored type changes.
        activity.marketType = GlobalEnums.FleaMarketType.enumOf(data.getMenuCode());
    }

    @Override
    public final void onConfirm(int action, Object data) {

    }

    @Override
    public final void onCancel(int action) {

    }
}
