/*
 * Dialog callback for removing an image on the evaluation screen. Confirming removes the image at
 * the position captured when the callback was created; cancelling does nothing.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 评价页面的对话框的回调监听
 */
final class GoodsEvaConfirmListener implements DialogCallback {
    final GoodsEvaInfoActivity activity;

    /**
     * Fixed at construction, so confirm acts on the image chosen when the dialog opened, whatever
     * requestCode or args arrive later.
     */
    private final int position;

    GoodsEvaConfirmListener(GoodsEvaInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onCancel(int requestCode) {
    }

    @Override
    public final void onConfirm(int requestCode, Object args) {
        activity.removeImage(position);
    }
}
