/*
 * Second dialog callback for the service activity; its confirm and cancel are both empty, so
 * choosing either button starts no action from this class.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class BSServiceSecondDialogListener implements DialogCallback {

    final BSServiceActivity activity;

    BSServiceSecondDialogListener(BSServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(int type, Object data) {
    }

    @Override
    public final void onCancel(int type) {
    }
}
