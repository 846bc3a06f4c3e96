/*
 * Dialog callback for the housekeeping detail page: confirming calls the activity's callMerchant
 * whatever dialogWhat is, and cancelling does nothing.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class HouseKeepingDetailDialogListener implements DialogCallback {
    final HouseKeepingDetailActivity activity;
    HouseKeepingDetailDialogListener(HouseKeepingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int dialogWhat) {
    }

    @Override
    public final void onConfirm(int dialogWhat, Object data) {
        activity.callMerchant();
    }
}
