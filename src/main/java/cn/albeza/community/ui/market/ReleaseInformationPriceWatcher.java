/*
 * Keeps the release form's price field to text that StringUtils.checkInputCommDecimal accepts.
 * After each edit it reads the field, and if the text is non-empty and fails the check, it deletes
 * the character before the cursor and puts the text back into the field.
 */
package cn.albeza.community.ui.market;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.util.StringUtils;

final class ReleaseInformationPriceWatcher implements TextWatcher {
    final ReleaseInformationaActivity activity;
    private int selectionStart;
    private int selectionEnd;

    ReleaseInformationPriceWatcher(ReleaseInformationaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The selection is read after the edit has been applied, so selectionStart sits just past
        // the newly typed character.
        selectionStart = activity.priceEdit.getSelectionStart();
        selectionEnd = activity.priceEdit.getSelectionEnd();
        String str = activity.priceEdit.getEditableText().toString();
        // Drop the character just typed when the price is no longer a valid decimal
        if (StringUtils.isNotEmpty(str) && !StringUtils.checkInputCommDecimal(str)) {
            // For example, with selectionStart and selectionEnd both 4 after typing the fourth
            // character, delete(3, 4) removes just that character.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            // setText runs the field's watchers again on the shortened text before setSelection
            // restores the saved cursor position.
            activity.priceEdit.setText(s);
            activity.priceEdit.setSelection(tempSelection);
        }
    }
}
