/*
 * Performs the delete once the user confirms in the flea-market dialog. It checks that the stored
 * position is inside the activity's goods list. It then records the chosen item, shows progress
 * and asks marketLogic to delete it by goods id for the current user.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.ui.basic.view.dialog.DialogCallback;
import cn.albeza.platform.util.CollectionUtils;

final class MyFleaMarketDeleteListener implements DialogCallback {

    final MyFleaMarketActivity activity;

    /**
     * Captured when the dialog is built and used only to index activity.goods on confirm.
     */
    private final int position;

    MyFleaMarketDeleteListener(MyFleaMarketActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onCancel(int requestCode) { }

    @Override
    public final void onConfirm(int requestCode, Object args) {
        // An index outside the goods list, or a null entry at that index, leaves the screen
        // unchanged and sends no request.
        if (CollectionUtils.containIndex(activity.goods, position)) {
            FleaMarketGoodsInfo goodsInfo = activity.goods.get(position);
            if (goodsInfo != null) {
                // Stored on the activity before the request, so the activity holds the item that
                // is being deleted while the call is pending.
                activity.selectedGoods = goodsInfo;
                activity.showDeleteProgress();
                // A fresh timestamp is written to the activity and passed as the first argument to
                // delMarketInfo, so the activity's startTime always matches the latest delete
                // request.
                activity.startTime = String.valueOf(System.currentTimeMillis());
                activity.marketLogic.delMarketInfo(activity.startTime, UserSession.getInstance().getUserID(), goodsInfo.getGoodsId());
            }
        }
    }

}
