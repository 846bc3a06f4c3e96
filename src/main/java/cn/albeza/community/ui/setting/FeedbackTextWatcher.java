/*
 * Keeps the feedback box's remaining-character counter in step with its text and trims input once
 * the text before an edit is over 200 characters; the working values live in fields of the
 * activity passed to the constructor.
 */
package cn.albeza.community.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Remaining characters out of 200, e.g. 150 typed shows 50.
        int number = 200 - s.length();
        activity.countText.setText(number + "");
        activity.textLimit = activity.contentEdit.getSelectionStart();
        activity.requestCode = activity.contentEdit.getSelectionEnd();
        // inputText is the text captured in beforeTextChanged, so the trim runs only when the
        // earlier text was already over 200; it deletes from one before the selection start to the
        // selection end, e.g. a cursor at 120 with no selection removes character 119.
        if (activity.inputText.length() > 200) {
            s.delete(activity.textLimit - 1, activity.requestCode);
            int tempSelection = activity.requestCode;
            // setText fires this watcher again, so the saved end offset is reapplied afterwards.
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(tempSelection);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.inputText = s;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private final FeedbackActivity activity;
}
