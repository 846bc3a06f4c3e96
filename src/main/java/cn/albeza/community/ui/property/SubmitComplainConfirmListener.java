/*
 * Bound to one image index when it is built. Confirming removes that image through the activity's
 * static removeImage; cancelling keeps it.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 移除图片回调
 */
final class SubmitComplainConfirmListener implements DialogCallback {

    final SubmitComplainActivity activity;

    /**
     * Fixed at construction, so it must still point at the same image when the user confirms.
     */
    private final int index;

    SubmitComplainConfirmListener(SubmitComplainActivity aActivity, int i) {
        activity = aActivity;
        index = i;
    }

    @Override
    public final void onCancel(int type) {
    }

    @Override
    public final void onConfirm(int type, Object object) {
        SubmitComplainActivity.removeImage(activity, index);
    }
}
