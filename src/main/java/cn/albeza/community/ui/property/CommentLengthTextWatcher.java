/*
 * Keeps the comment box to 200 characters and shows how many remain. It stores the pre-edit text
 * and the current selection on the activity's fields, then trims any overflow before the cursor.
 */
package cn.albeza.community.ui.property;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限制评论长度为200, 并显示剩余字数
 */
final class CommentLengthTextWatcher implements TextWatcher {

    final CommentActivity activity;

    CommentLengthTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        activity.inputText = s;
    }

    @Override
    public final void afterTextChanged(Editable edt) {
        // The remainder is shown as computed, so 185 characters shows 15 and 205 shows -5.
        int count = 200 - edt.length();
        activity.countView.setText(count + "");
        // selectionStart and selectionEnd receive the current selection.
        activity.selectionStart = activity.contentEdit.getSelectionStart();
        activity.selectionEnd = activity.contentEdit.getSelectionEnd();
        // inputText holds the text from before this edit, captured in beforeTextChanged.
        if (activity.inputText.length() > 200) {
            // Deletes the pre-edit overflow just before the cursor: with a pre-edit length of 203
            // and the cursor at 150, it removes 147 to 150.
            edt.delete(activity.selectionStart - (activity.inputText.length() - 200), activity.selectionEnd);
            // Copied first, because setText runs this watcher again and overwrites the activity's
            // selection fields.
            int selection = activity.selectionEnd;
            activity.contentEdit.setText(edt);
            activity.contentEdit.setSelection(selection);
        }
    }
}
