/*
 * Confirm-dialog callback for marking one order as received. On confirm it shows a progress dialog
 * and sends the receipt request with the user id and order number through the fragment's ShopApi.
 */
package cn.albeza.community.ui.mine.fragment;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class OrderReceiptConfirmListener implements DialogCallback {

    final OrderListFragment fragment;

    private final OrderInfo orderInfo;

    OrderReceiptConfirmListener(OrderListFragment fragment, OrderInfo order) {
        this.fragment = fragment;
        this.orderInfo = order;
    }

    @Override
    public final void onConfirm(int action, Object data) {
        // With a null order, confirming does nothing.
        if(orderInfo != null) {
            fragment.showDialog(24587, "确认收货中...");
            // A fresh id for each attempt lets handleMessage match a failure reply.
            // actionRequestId lets onCancel abort the request when progress dialog 24587 is
            // dismissed.
            fragment.receiptRequestId = String.valueOf(System.currentTimeMillis());
            fragment.actionRequestId = fragment.orderLogic.confirmReceipt(fragment.receiptRequestId, fragment.orderTab, UserSession.getInstance().getUserID(), orderInfo.getOrderNo());
        }
    }

    /**
     * Declining leaves the fragment unchanged.
     */
    @Override
    public final void onCancel(int action) {
    }

}
