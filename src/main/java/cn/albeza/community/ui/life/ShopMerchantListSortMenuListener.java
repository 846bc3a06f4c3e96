/*
 * Applies a choice from ShopMerchantListActivity's sort popup by showing its text in orderView,
 * storing its code as screeningCode and reloading the merchant list with INIT.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.popup.MenuItemListener;

final class ShopMerchantListSortMenuListener implements MenuItemListener {
    final ShopMerchantListActivity activity;
    ShopMerchantListSortMenuListener(ShopMerchantListActivity activity) {
        this.activity = activity;
    }

    /**
     * 排序弹出菜单点击事件
     */
    @Override
    public final void onMenuItemClick(int position) {
        MenuItemInfo dto = activity.orderItems.get(position);
        activity.orderView.setText(dto.getMenuText());
        // screeningCode is set before loadMerchantData so the reload uses the new order; position
        // must be a valid index into orderItems.
        activity.screeningCode = dto.getMenuCode();
        activity.loadMerchantData(DataReqType.INIT);
    }

    @Override
    public void onDismiss() {
    }
}
