/*
 * Shows the submit button only while the comment input holds text. onTextChanged stores the
 * current text in the activity's inputText, and afterTextChanged, which follows it for the same
 * edit, reads that field to toggle the button.
 */
package cn.albeza.community.ui.market;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FleaMarketGoodsDetailTextWatcher implements TextWatcher {
    final FleaMarketGoodsDetailActivity activity;

    FleaMarketGoodsDetailTextWatcher(FleaMarketGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.inputText = s;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty input, for example after deleting the last character, hides the button with GONE,
        // so it takes no layout space.
        if (activity.inputText.length() > 0) {
            activity.submitButton.setVisibility(View.VISIBLE);
        } else {
            activity.submitButton.setVisibility(View.GONE);
        }
    }
}
