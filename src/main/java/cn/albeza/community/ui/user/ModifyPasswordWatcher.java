/*
 * Mirrors the three password inputs of the modify-password screen into its fields after each edit,
 * so its submit logic reads current values. It enables the submit button once any input has text.
 */
package cn.albeza.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rereads all three inputs whichever one changed, so the Editable argument is never used.
 */
final class ModifyPasswordWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    ModifyPasswordWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.oldPassword = activity.oldPasswordEdit.getText().toString(); //获取当前原始密码输入框的值
        activity.newPassword = activity.newPasswordEdit.getText().toString();//获取当前新密码输入框的值
        activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();//获取当前确认新密码输入框的值
        if (activity.oldPassword.length() != 0 || activity.newPassword.length() != 0
                || activity.confirmPassword.length() != 0) {
            activity.submitButton.setEnabled(true);//如果任意一个密码输入框有输入，按钮就会变为可用的。
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
