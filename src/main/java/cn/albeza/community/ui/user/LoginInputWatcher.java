/*
 * Keeps the login screen's account and password fields in step with its inputs after every edit,
 * and enables the login button when either one is non-empty.
 */
package cn.albeza.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/** 登录页面输入框监听，获取当前输入的信息 */
final class LoginInputWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The account is trimmed, so leading and trailing spaces are dropped, while the password
        // is taken exactly as typed.
        activity.account = activity.accountEdit.getText().toString().trim();// 当前输入的登录账号信息
        activity.password = activity.passwordInput.getText().toString();// 当前输入的密码
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());// 设置光标，使其指向最后
        // This only enables the button; nothing here disables it again.
        if (activity.account.length() != 0 || activity.password.length() != 0) {
            activity.loginButton.setEnabled(true);//有账号或者有密码则登录按钮设置为可用
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
