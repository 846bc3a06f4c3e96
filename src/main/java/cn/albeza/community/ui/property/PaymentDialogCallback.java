package cn.albeza.community.ui.property;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * Only confirm acts, by opening the house binding page. Cancel does nothing.
 */
final class PaymentDialogCallback implements DialogCallback {
	final PaymentHomeActivity activity;

	PaymentDialogCallback (PaymentHomeActivity act) {
		activity = act;
	}
	@Override
	public final void onCancel(int which) {

	}
	@Override
	public final void onConfirm(int which, Object obj) {

		PaymentHomeActivity.openNeighborhoodBound(activity);

	}
}
