/*
 * Dialog callback for the service activity in which both confirm and cancel are empty, so neither
 * button triggers anything. BSServiceConfirmListener, by contrast, opens the binding page on
 * confirm.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class BSServiceDialogListener implements DialogCallback {

    final BSServiceActivity activity;

    BSServiceDialogListener(BSServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(int type, Object data) {
    }

    @Override
    public final void onCancel(int type) {
    }
}
