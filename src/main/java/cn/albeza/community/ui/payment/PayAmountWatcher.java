/*
 * Keeps the prepay amount field in the cash format accepted by StringUtils.checkInputCashDecimal:
 * after every edit the whole text is checked, and text that fails loses characters around the
 * cursor.
 */
package cn.albeza.community.ui.payment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.util.StringUtils;

/**
 * 金额输入监听
 */
final class PayAmountWatcher implements TextWatcher {
	final PayActivity activity;
	PayAmountWatcher(PayActivity activity) {
		this.activity = activity;
	}
	private int selectionStart;
	private int selectionEnd;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.mPrepayEt.getSelectionStart();
		selectionEnd = activity.mPrepayEt.getSelectionEnd();
		String val = activity.mPrepayEt.getEditableText().toString();
		if (StringUtils.isNotEmpty(val)
				&& !StringUtils.checkInputCashDecimal(val)) {
			// Deletes from one position before the selection start up to the selection end, so a
			// single typed character is dropped, or a selected range together with the character
			// before it.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			activity.mPrepayEt.setText(s);
			activity.mPrepayEt.setSelection(tempSelection);
		}
	}
}
