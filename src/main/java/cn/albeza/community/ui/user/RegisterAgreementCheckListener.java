/*
 * Copies the agreement checkbox state into the registration screen's isAgreed flag, which the
 * register button and the 536870930 message branch both check.
 */
package cn.albeza.community.ui.user;

import android.widget.CompoundButton;

final class RegisterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterAgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isAgreed = isChecked;
    }
}
