/*
 * Refreshes the registration screen's phone, password, code and referral fields after every edit,
 * and enables the register button once phone, password or code has text.
 */
package cn.albeza.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterInputWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterInputWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.phone = activity.phoneEdit.getText().toString().trim();// 用户输入的手机号码
        activity.password = activity.passwordEdit.getText().toString();// 用户输入的密码
        activity.code = activity.codeEdit.getText().toString();// 用户输入的短信验证码
        activity.referralCode = activity.referralEdit.getText().toString();// 用户输入的邀请人手机号码
        // Moves the cursor to the end of the password input after every edit, whichever input
        // changed.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());// 光标选择
        // The referral field plays no part in this check, and the button is only ever enabled
        // here, never disabled.
        if (activity.phone.length() != 0 || activity.password.length() != 0 || activity.code.length() != 0) {
            activity.registerButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
