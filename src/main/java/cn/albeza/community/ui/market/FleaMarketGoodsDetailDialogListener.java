/*
 * Dialog callback bound to one goods detail activity. The confirm path hands off to that
 * activity's static dialSeller helper, so the dialing logic lives in the activity.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * Confirming the dialog dials the seller. Cancelling does nothing.
 */
final class FleaMarketGoodsDetailDialogListener implements DialogCallback {

    final FleaMarketGoodsDetailActivity activity;

    FleaMarketGoodsDetailDialogListener(FleaMarketGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(int action, Object data) {
        // The action code and the data payload are both ignored, so any confirm from this dialog
        // dials.
        FleaMarketGoodsDetailActivity.dialSeller(activity);
    }

    @Override
    public final void onCancel(int action) {

    }
}
