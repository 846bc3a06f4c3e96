/*
 * Serves both HourShopActivity filter menus, told apart by type. Type 0 sets categoryId from
 * categoryItems and type 1 sets sortOrder from menuItems. Either way the shown goods are cleared
 * and requestGoods(INIT) reloads from the start.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.ui.basic.view.popup.MenuItemListener;
import cn.albeza.platform.util.CollectionUtils;

final class HourShopMenuListener implements MenuItemListener {
    final HourShopActivity activity;
    /**
     * type is fixed per instance; any value other than 0 or 1 changes no filter but still clears
     * and reloads.
     */
    private final int type;

    HourShopMenuListener(HourShopActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onMenuItemClick(int position) {
        switch (type) {
            case 0:
                // An empty categoryItems leaves the label and categoryId unchanged.
                if (CollectionUtils.isNotEmpty(activity.categoryItems)) {
                    activity.sortView.setText(activity.categoryItems.get(position).getMenuText());
                    activity.categoryId = activity.categoryItems.get(position).getMenuCode();
                }

                break;
            case 1:
                // The second menu has no such check, so position must index menuItems.
                activity.typeView.setText(activity.menuItems.get(position).getMenuText());
                // Example: type 1 with position 2 puts the text of menuItems[2] in typeView and
                // its code in sortOrder.
                activity.sortOrder = activity.menuItems.get(position).getMenuCode();
                break;
            default:
        }

        if (CollectionUtils.isNotEmpty(activity.adapter)) {
            activity.adapter.getList().clear();
            activity.adapter.notifyDataSetChanged();
        }

        activity.requestGoods(DataReqType.INIT);
    }

    @Override
    public void onDismiss() {
    }

}
