/*
 * On confirm, shows a progress dialog with id 24587 and asks the activity's order logic to confirm
 * receipt of the displayed order, passing the session user's id and the order number.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class OrderReceiptConfirmListener implements DialogCallback {

    final OrderDetailActivity activity;
    private final OrderInfo info;

    OrderReceiptConfirmListener(OrderDetailActivity activity, final OrderInfo info) {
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
        	activity.showDialog(24587, "确认收货中...", true);
        	
        	// The invoker id is the current time in milliseconds, kept on the activity with the
        	// tag the call returns.
        	activity.receiveInvokerId = String.valueOf(System.currentTimeMillis());
        	activity.tag = activity.orderLogic.confirmReceipt(activity.receiveInvokerId, 
        			GlobalEnums.OrderTabType.ALL, UserSession.getInstance().getUserID(), activity.order.getOrderNo()); // 确认收货
        }
    }
}
