/*
 * Copies the phone and SMS-code inputs into the find-password screen's fields after every edit,
 * and enables its verify button once either input holds text.
 */
package cn.albeza.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/** 找回密码页面输入框监听 */
final class FindPasswordWatcher implements TextWatcher {

    final FindPasswordActivity activity;

    FindPasswordWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.phone = activity.phoneEdit.getText().toString(); // 输入的电话号码
        activity.smsCode = activity.codeEdit.getText().toString(); // 输入的手机验证码
        // Either field being non-empty is enough; this method only enables the button and never
        // turns it off when both inputs are cleared.
        if (activity.phone.length() != 0 || activity.smsCode.length() != 0) {
            activity.verifyButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
