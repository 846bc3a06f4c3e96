/*
 * Handles a pick in ShopMerchantListActivity's category popup: the item's text goes into both the
 * category and title views, its code becomes optionId, and the merchant list reloads from the
 * start.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.popup.MenuItemListener;

final class ShopMerchantListMenuListener implements MenuItemListener {
    final ShopMerchantListActivity activity;

    ShopMerchantListMenuListener(ShopMerchantListActivity activity) {
        this.activity = activity;
    }

    /**
     * 分类弹出菜单点击事件
     */
    @Override
    public final void onMenuItemClick(int position) {
        // position indexes categoryItems directly, so it must be within that list's bounds.
        MenuItemInfo dto = activity.categoryItems.get(position);
        activity.categoryView.setText(dto.getMenuText());
        activity.titleView.setText(dto.getMenuText());
        // 记录新分类
        activity.optionId = dto.getMenuCode();
        // INIT is requested only after optionId is set, so the reload uses the new category.
        activity.loadMerchantData(DataReqType.INIT);
    }

    @Override
    public void onDismiss() {
    }
}
