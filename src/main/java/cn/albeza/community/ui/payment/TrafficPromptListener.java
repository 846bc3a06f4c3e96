/*
 * Callback for the no-violation prompt on the traffic search screen; both handlers are empty, so
 * pressing confirm triggers no further action here.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class TrafficPromptListener implements DialogCallback {
	final TrafficSearchActivity activity;
	TrafficPromptListener(TrafficSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConfirm(int position, Object data) {

	}

	@Override
	public void onCancel(int position) {

	}
}
