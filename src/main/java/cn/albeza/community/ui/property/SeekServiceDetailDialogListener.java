/*
 * Starts a phone call through the activity's static dialPhone when the dialog is cancelled;
 * confirming does nothing.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class SeekServiceDetailDialogListener implements DialogCallback {

    final SeekServiceDetailActivity activity;

    SeekServiceDetailDialogListener(SeekServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(int type, Object object) {
    }

    @Override
    public final void onCancel(int type) {
        // The cancel button, not confirm, is the one that places the call.
        SeekServiceDetailActivity.dialPhone(activity);
    }
}
