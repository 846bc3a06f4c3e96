/*
 * Copies both reset-password inputs into the screen's newPassword and confirmPassword after each
 * edit, and enables the confirm button when either one has text.
 */
package cn.albeza.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

final class ResetPasswordWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    ResetPasswordWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.newPassword = activity.newPasswordEdit.getText().toString();// 输入的第一次
        activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();// 输入的第二次密码
        // This only enables the button; it stays enabled if both inputs are later cleared, and
        // real validation happens in onClick.
        if (activity.newPassword.length() != 0 || activity.confirmPassword.length() != 0) {
            activity.submitButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
