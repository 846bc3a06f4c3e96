/*
 * Runs each nickname edit through NicNameActivity.StringFilter and, if the result differs, puts
 * the filtered text back with the cursor at its end.
 */
package cn.albeza.community.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class NicNameTextWatcher implements TextWatcher {

    NicNameTextWatcher(NicNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String str = activity.nicNameEdit.getText().toString();
        String str2 = NicNameActivity.StringFilter(str.toString());

        // The equality check ends the loop that setText would start by firing this watcher again:
        // the pass after a rewrite finds nothing to change.
        if (!str.equals(str2)) {
            activity.nicNameEdit.setText(str2);
            activity.nicNameEdit.setSelection(str2.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private final NicNameActivity activity;
}
