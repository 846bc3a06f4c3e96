/*
 * Performs the delete once the user confirms in the rental-listing dialog. It checks that the
 * stored position is within the activity's houses list. It then records the house on the activity,
 * shows progress and calls rentHouseLogic.delMarketInfo with the current user id and the house id.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import cn.albeza.community.ui.basic.view.dialog.DialogCallback;
import cn.albeza.platform.util.CollectionUtils;

final class MyRentHouseDeleteListener implements DialogCallback {

    final MyRentHouseActivity activity;

    /**
     * Set at construction and used only on confirm, to pick the entry from activity.houses.
     */
    private final int position;

    MyRentHouseDeleteListener(MyRentHouseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onCancel(int requestCode) { }

    @Override
    public final void onConfirm(int requestCode, Object args) {
        // A position outside the list, or a null entry, ends the confirm with no progress shown
        // and no request sent.
        if (CollectionUtils.containIndex(activity.houses, position)) {
            RentHouseInfo houseInfo = activity.houses.get(position);
            if (houseInfo != null) {
                // Kept on the activity before the request is sent, so the house being deleted is
                // known while the call is pending.
                activity.deletingHouse = houseInfo;
                activity.showDeleteProgress();
                // A new timestamp is stored on the activity and passed as the request's first
                // argument, so startTime always reflects the latest delete.
                activity.startTime = String.valueOf(System.currentTimeMillis());
                activity.rentHouseLogic.delMarketInfo(activity.startTime, UserSession.getInstance().getUserID(), houseInfo.getId());
            }
        }
    }

}
