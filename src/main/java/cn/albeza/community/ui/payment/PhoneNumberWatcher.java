/*
 * Watches the phone number input and, once it holds eleven characters, either asks the activity's
 * payment logic for the number's location or shows an input error toast.
 */
package cn.albeza.community.ui.payment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.community.R;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.StringUtils;

/**
 * 手机号码监听
 */
final class PhoneNumberWatcher implements TextWatcher {
	final PhoneActivity activity;
	PhoneNumberWatcher(PhoneActivity activity) {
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
		// Shorter or longer input is ignored; the query itself sends the trimmed field text, not
		// the Editable passed in.
		if (s.length() == 11) {
			// 查询归属地
			if (StringUtils.isPhoneNumber(s.toString())) {
					activity.paymentLogic.queryPhoneLocation(activity.phoneEditText.getText().toString()
										.trim());
			} else {
				ToastUtils.showDefaultToast(activity, activity.getString(R.string.tx_phoneNum_input_error));
			}
		}
	}
}
