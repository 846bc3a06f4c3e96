package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * Confirming any dialog id asks the activity for a message code; cancelling does nothing.
 */
final class BsServiceDialogListener implements DialogCallback {
    final NeighborhoodBoundActivity activity;

    BsServiceDialogListener(NeighborhoodBoundActivity bsServiceActivity) {
        activity = bsServiceActivity;
    }

    @Override
    public final void onCancel(int id) {
    }

    @Override
    public final void onConfirm(int id, Object data) {
        activity.getMessageCode();
    }
}

/**
 * Both callbacks are empty, so closing this dialog leaves the activity unchanged.
 */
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
