/*
 * Dialog callback for the rent house detail screen. It holds the activity whose static
 * dialOwnerPhone does the dialing.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * Confirming the dialog dials the owner. Cancelling does nothing.
 */
final class RentHouseDetailDialogListener implements DialogCallback {
    final RentHouseDetaliActivity activity;

    RentHouseDetailDialogListener(RentHouseDetaliActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onConfirm(int action, Object data) {
        // Neither the action code nor the data argument is checked, so any confirm from this
        // dialog places the call.
        RentHouseDetaliActivity.dialOwnerPhone(activity);
    }

    @Override
    public final void onCancel(int action) {

    }
}
