/*
 * Replaces the name box's text with NameActivity.StringFilter's result whenever the filter changes
 * it, then moves the cursor to the end.
 */
package cn.albeza.community.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {

    NameTextWatcher(NameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String str = activity.nameEdit.getText().toString();
        String str2 = NameActivity.StringFilter(str.toString());

        // The rewrite happens only on a difference because setText fires this watcher again; the
        // second pass stops once the filter leaves the text as it is.
        if (!str.equals(str2)) {
            activity.nameEdit.setText(str2);
            activity.nameEdit.setSelection(str2.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private final NameActivity activity;
}
