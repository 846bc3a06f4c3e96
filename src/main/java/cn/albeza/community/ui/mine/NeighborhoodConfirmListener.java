/*
 * Dialog callback for the neighborhood screen: confirming hands control to the activity's static
 * helper that opens the bound screen, while cancelling does nothing.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class NeighborhoodConfirmListener implements DialogCallback {

    final NeighborhoodActivity activity;

    NeighborhoodConfirmListener(NeighborhoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogId) {
    }

    @Override
    public void onConfirm(int dialogId, Object obj) {
    	NeighborhoodActivity.openBoundActivity(activity);
    }
}
