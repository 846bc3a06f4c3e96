/*
 * Limits the evaluation text to 200 characters. beforeTextChanged stores the CharSequence it
 * receives on the activity. afterTextChanged shows the remaining count, saves the selection bounds
 * on the activity and, when the stored text is longer than 200, deletes text at the cursor and
 * restores the selection.
 */
package cn.albeza.community.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评价页面输入框的监听
 */
final class GoodsEvaInfoTextWatcher implements TextWatcher {

    final GoodsEvaInfoActivity activity;

    /** 构造函数 */
    GoodsEvaInfoTextWatcher(GoodsEvaInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stored on the activity so afterTextChanged can check its length against the 200 limit.
        activity.pendingText = s;
    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

        // Shows how many of the 200 characters remain: 185 characters gives 15. The value is
        // computed before the trim below, so it can drop below zero.
        activity.hintView.setText("" + (200 - s.length()));

        /** 开始光标 */
        activity.unusedCount = activity.contentEdit.getSelectionStart();
        /** 结束光标 */
        activity.unusedIndex = activity.contentEdit.getSelectionEnd();

        if (activity.pendingText.length() > 200) {
            // Deletes from one character before the selection start up to the selection end. With
            // the caret at 201 (start = end = 201), this is delete(200, 201), which removes the
            // character at index 200.
            s.delete(activity.unusedCount - 1, activity.unusedIndex);
            int selectionEnd = activity.unusedIndex;
            // The selection end is saved first because setText moves the cursor; setSelection then
            // puts it back.
            activity.contentEdit.setText(s);
            //保持光标的位置
            activity.contentEdit.setSelection(selectionEnd);
        }
    }
}
