/*
 * Dialog callback that keeps a reference to the payment home activity; its cancel and confirm
 * handlers have empty bodies, so neither triggers any action.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class PaymentHomeCancelListener implements DialogCallback {
    final PaymentHomeActivity activity;

    PaymentHomeCancelListener(PaymentHomeActivity paymentHomeActivity) {
        activity = paymentHomeActivity;
    }

    @Override
    public final void onCancel(int id) {
    }

    @Override
    public final void onConfirm(int id, Object data) {
    }
}
