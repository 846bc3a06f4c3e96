/*
 * Dialog callback for the system settings screen: confirming logs out through the activity for any
 * request code, and cancelling does nothing.
 */
package cn.albeza.community.ui.setting;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class SystemSettingDialogListener implements DialogCallback {

    SystemSettingDialogListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int requestCode) {
    }

    @Override
    public final void onConfirm(int requestCode, Object result) {
        activity.logout();
    }

    private final SystemSettingActivity activity;
}
