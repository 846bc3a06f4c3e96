/*
 * Bound to one image index when it is built. Confirming removes that image through the activity's
 * removeImage; cancelling keeps it.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 图片移除回调
 */
final class SubmitMaintenanceConfirmListener implements DialogCallback {

    /**
     * Fixed at construction, so it must still point at the same image when the user confirms.
     */
    private final int index;

    final SubmitMaintenanceActivity activity;

    SubmitMaintenanceConfirmListener(SubmitMaintenanceActivity aActivity, int i) {
        activity = aActivity;
        index = i;
    }

    @Override
    public final void onCancel(int type) {
    }

    @Override
    public final void onConfirm(int type, Object object) {
        activity.removeImage(index);
    }
}
