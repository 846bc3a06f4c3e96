/*
 * Menu callback for ShopMerchantSearchActivity's merchant-type chooser; cancel and confirm are
 * ignored.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.MerchantType;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class ShopMerchantSearchMenuListener implements MenuCallback {
    final ShopMerchantSearchActivity activity;
    ShopMerchantSearchMenuListener(ShopMerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int dialogWhat) {
    }

    @Override
    public final void onConfirm(int dialogWhat, Object data) {
    }

    @Override
    public final void onMenuClick(int dialogWhat, int position, MenuItemInfo menu) {
        activity.typeView.setText(menu.getMenuText());
        // The menu code is mapped through MerchantType.enumOf and stored; unlike the list screen's
        // menus, this one starts no reload.
        activity.merchantType = MerchantType.enumOf(menu.getMenuCode());
    }
}
