/*
 * Relays the dialog's confirm to the activity's getMessageCode, whatever the id or data;
 * cancelling does nothing.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class NeighborhoodBoundDialogListener implements DialogCallback {
    final NeighborhoodBoundActivity activity;

    NeighborhoodBoundDialogListener(NeighborhoodBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int id) {
    }

    @Override
    public final void onConfirm(int id, Object data) {
        activity.getMessageCode();
    }
}
