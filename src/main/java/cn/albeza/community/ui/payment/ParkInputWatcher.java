/*
 * Watches the parking plate input and asks the activity to reload the parking bill once the text
 * reaches five characters.
 */
package cn.albeza.community.ui.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 车牌号码输入监听
 */
final class ParkInputWatcher implements TextWatcher {
	final ParkActivity activity;
	ParkInputWatcher(ParkActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length is taken untrimmed, so spaces count toward the five.
		if (s.length() == 5) {
			activity.initParkBillInfo();
		}
	}
}
