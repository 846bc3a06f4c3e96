package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * Dialog callback where confirm calls callMerchant for any requestCode and cancel does nothing.
 */
final class ConvenienceStoreDetailDialogListener implements
		DialogCallback {
	final ConvenienceStoreDetailActivity activity;

	ConvenienceStoreDetailDialogListener(ConvenienceStoreDetailActivity activity) {
		this.activity =  activity;
	}

	@Override
	public void onConfirm(int requestCode, Object params) {
		ConvenienceStoreDetailActivity.callMerchant(activity);
	}

	@Override
	public void onCancel(int requestCode) {
	}
}
