/*
 * Handles a community pick. It acts only when the code is non-empty and differs, ignoring case,
 * from the current one. In that case it stores the new community, clears the building, and asks
 * the neighborhood service for that community's buildings.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.StringUtils;

/**
 * 返回小区选择
 */
final class NeighborhoodBoundCommunityMenuListener implements MenuCallback {

    final NeighborhoodBoundActivity activity;

    NeighborhoodBoundCommunityMenuListener(NeighborhoodBoundActivity activity) {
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
        String code = menuItem.getMenuCode();

        // Picking the same community again, for example code "a1" while "A1" is set, changes
        // nothing and sends no request.
        if (StringUtils.isNotEmpty(code) && !code.equalsIgnoreCase(activity.communityCode)) {
            activity.communityText.setText(menuItem.getMenuText());
            activity.communityCode = menuItem.getMenuCode();

            activity.buildingText.setText("");
            activity.buildingCode = "";

            if (activity.neighborhood != null && StringUtils.isNotEmpty(activity.neighborhood.getId())) {
                // A fresh millisecond timestamp is stored on the activity and sent with each
                // building-list request.
                activity.requestTime = String.valueOf(System.currentTimeMillis());
                activity.neighborhoodService.getXqBuildingList("check", activity.requestTime, activity.neighborhood.getId(), "2", activity.communityCode);
            } else {
                // In this case the community is already switched and the building cleared, but no
                // building list is fetched.
                ToastUtils.showDefaultToast(activity, "小区ID错误!");
            }
        }
    }
}
