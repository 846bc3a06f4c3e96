/*
 * Dialog callback for the search activity whose confirm and cancel handlers both do nothing, so
 * neither button leads to further action here.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class SdmDialogListener implements DialogCallback {
	final SdmSearchActivity activity;
	SdmDialogListener(SdmSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConfirm(int position, Object data) {

	}

	@Override
	public void onCancel(int position) {

	}

}
