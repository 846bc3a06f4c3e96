/*
 * Bound to one image index when it is built. Confirming removes that image from the suggestion via
 * removeImage; cancelling keeps it.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 移除图片回调
 */
final class SuggestConfirmListener implements DialogCallback {

    /**
     * Fixed at construction, so it must still match the image once the user confirms.
     */
    private final int index;

    final SuggestActivity activity;

    SuggestConfirmListener(SuggestActivity aActivity, int i) {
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
