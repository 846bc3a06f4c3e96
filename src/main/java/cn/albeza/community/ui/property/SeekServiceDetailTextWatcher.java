/*
 * Tracks the reply box. Each change stores the new text and its length on the activity. The phone
 * button then reads "发送" when there is text and "马上联系" when the box is empty.
 */
package cn.albeza.community.ui.property;

import android.text.Editable;
import android.text.TextWatcher;

final class SeekServiceDetailTextWatcher implements TextWatcher {

    final SeekServiceDetailActivity activity;

    SeekServiceDetailTextWatcher(SeekServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.hintText = s;

        // Set here in onTextChanged, so replyCount is already current when afterTextChanged runs.
        activity.replyCount = activity.hintText.length();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (activity.hintText.length() > 0) {
            activity.phoneButton.setText("发送");
        } else {
            activity.phoneButton.setText("马上联系");
        }
    }
}
