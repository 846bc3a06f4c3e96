package cn.albeza.community.ui.market;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * Confirming the dialog submits the comment. Cancelling does nothing.
 */
final class FleaMarketGoodsDetailDialogListener implements DialogCallback {

    final FleaMarketGoodsDetailActivity activity;

    FleaMarketGoodsDetailDialogListener(FleaMarketGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(int action, Object data) {
        // The action and data arguments are not used.
        activity.submitComment();
    }

    @Override
    public final void onCancel(int action) {

    }
}
