package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class BSServiceConfirmListener implements DialogCallback {

    final BSServiceActivity activity;

    BSServiceConfirmListener(BSServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(int type, Object data) {
        // Confirm opens the house binding page for every dialog type; cancel does nothing.
        activity.openNeighborhoodBound();
    }

    @Override
    public final void onCancel(int type) {
    }
}
