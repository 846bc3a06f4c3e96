/*
 * On confirm, shows a progress dialog with id 24582 and asks the activity's order logic to cancel
 * the displayed order, identified by its sub-order number.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class OrderCancelConfirmListener implements DialogCallback {

    final OrderDetailActivity activity;
    private final OrderInfo info;

    OrderCancelConfirmListener(OrderDetailActivity activity, final OrderInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onCancel(int dialogId) {
    }

    @Override
    public void onConfirm(int dialogId, Object obj) {
    	// With no order info, confirming shows no dialog and sends no request.
    	if (info != null) {
        	activity.showDialog(24582, "取消订单中...", true);
        	// The current time in milliseconds becomes the invoker id, stored on the activity
        	// together with the tag that the cancel call returns.
        	activity.cancelInvokerId = String.valueOf(System.currentTimeMillis());
        	activity.tag = activity.orderLogic.cancelOrder(activity.cancelInvokerId, 
        			GlobalEnums.OrderTabType.ALL,
        			activity.order.getOrderSubNo()); // 取消订单
        }
    }
}
