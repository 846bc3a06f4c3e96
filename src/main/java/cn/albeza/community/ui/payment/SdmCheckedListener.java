/*
 * Mirrors the agreement checkbox into the search activity's agreed flag, which follows the box's
 * checked state on each change.
 */
package cn.albeza.community.ui.payment;

import android.widget.CompoundButton;

/**
 * 协议勾选监听
 */
final class SdmCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SdmSearchActivity activity;

	SdmCheckedListener(SdmSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.agreed = true;
		} else {
			activity.agreed = false;
		}

	}

}
