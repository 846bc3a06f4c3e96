/*
 * Ties a confirm dialog to one BSServiceActivity: confirm ignores its type and data and calls the
 * activity's callServicePhone, whatever dialog sent it.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 客服电话弹框：确定时拨打客服电话，取消时不做处理。
 */
final class BSServicePhoneDialogListener implements DialogCallback {

    final BSServiceActivity activity;

    BSServicePhoneDialogListener(BSServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(int type, Object data) {
        activity.callServicePhone();
    }

    @Override
    public final void onCancel(int type) {
    }
}
