/*
 * Dialog callback that, once the user confirms, calls the activity's static removeImage helper
 * with the activity's selected goods and the code given at construction; cancelling does nothing.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class OrdersEvaInfoConfirmListener implements DialogCallback {
	
	private final int code;

	final OrdersEvaInfoActivity activity;

	OrdersEvaInfoConfirmListener(OrdersEvaInfoActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onCancel(int dialogId) {
	}

	@Override
	public void onConfirm(int dialogId, Object obj) {
		OrdersEvaInfoActivity.removeImage(activity, activity.selectedGoods, code);
	}
}
