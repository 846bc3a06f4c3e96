/*
 * Confirm-dialog callback for cancelling one order. On confirm it shows a progress dialog and
 * sends a cancel for the order's sub number through the fragment's ShopApi.
 */
package cn.albeza.community.ui.mine.fragment;

import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class OrderCancelConfirmListener implements DialogCallback {

    final OrderListFragment fragment;

    private final OrderInfo orderInfo;

    OrderCancelConfirmListener(OrderListFragment fragment, OrderInfo order) {
        this.fragment = fragment;
        this.orderInfo = order;
    }

    @Override
    public final void onConfirm(int action, Object data) {
        // With a null order, confirming does nothing.
        if(orderInfo != null) {
            fragment.showDialog(24582, "取消订单中...");
            // A fresh id for each attempt lets handleMessage match a failure reply to this
            // request. actionRequestId lets the fragment's onCancel abort the request if progress
            // dialog 24582 is dismissed.
            fragment.cancelRequestId = String.valueOf(System.currentTimeMillis());
            fragment.actionRequestId = fragment.orderLogic.cancelOrder(fragment.cancelRequestId, fragment.orderTab, orderInfo.getOrderSubNo());
        }
    }

    /**
     * Declining leaves the fragment unchanged.
     */
    @Override
    public final void onCancel(int action) {
    }

}
