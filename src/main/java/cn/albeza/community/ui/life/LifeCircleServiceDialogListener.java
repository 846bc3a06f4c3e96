/*
 * Dialog callback for LifeCircleServiceDetailActivity that sends confirmation to the static
 * dialMerchantPhone helper with the activity passed in; dialogWhat and data are ignored, so every
 * dialog using this callback dials on confirm.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class LifeCircleServiceDialogListener implements DialogCallback {
    final LifeCircleServiceDetailActivity activity;
    LifeCircleServiceDialogListener(LifeCircleServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int dialogWhat) {
    }

    @Override
    public final void onConfirm(int dialogWhat, Object data) {
        // Confirm dials the merchant; cancel leaves the page as it is.
        LifeCircleServiceDetailActivity.dialMerchantPhone(activity);
    }
}
