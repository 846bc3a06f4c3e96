/*
 * Confirm callback for deleting one picked image on the release form. The position is fixed when
 * the dialog is created, and confirming removes the image at that index.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class ReleaseInformationConfirmListener implements DialogCallback {
    final ReleaseInformationaActivity activity;

    /**
     * Captured per dialog, so each instance is tied to one image slot.
     */
    private final int position;

    ReleaseInformationConfirmListener(ReleaseInformationaActivity activity, int position) {
        this.activity = activity;

        this.position = position;
    }

    @Override
    public final void onConfirm(int action, Object data) {
        // Hands off to the activity's static helper; cancelling leaves the images untouched.
        ReleaseInformationaActivity.removeImage(activity, position);
    }

    @Override
    public final void onCancel(int action) {

    }
}
