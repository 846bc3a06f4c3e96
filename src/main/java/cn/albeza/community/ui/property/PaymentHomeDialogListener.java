/*
 * Second dialog callback bound to the payment home activity; like the cancel listener, both of its
 * handlers are empty, so dialog choices have no effect here.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class PaymentHomeDialogListener implements DialogCallback {
    final PaymentHomeActivity activity;

    PaymentHomeDialogListener(PaymentHomeActivity paymentHomeActivity) {
        activity = paymentHomeActivity;
    }

    @Override
    public final void onCancel(int id) {
    }

    @Override
    public final void onConfirm(int id, Object data) {
    }
}
