/*
 * Click listener that OrderListAdapter attaches to a row's pay_now button, holding the position
 * and OrderInfo captured at bind time.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.OrderInfo;

final class OrderSecondButtonListener implements View.OnClickListener {
	private final int position;
	private final OrderInfo item;
	final OrderListAdapter owner;

	OrderSecondButtonListener(final OrderListAdapter orderListAdapter, final int position, final OrderInfo item) {
		this.owner = orderListAdapter;
		this.position = position;
		this.item = item;
	}

	/**
	 * Passes the click to the owner's callback with action code 16404. If no callback is set, the
	 * click is dropped.
	 */
	@Override
	public final void onClick(final View v) {
		if (null != this.owner.callback) {
			this.owner.callback.doItemAcion(v, 16404, this.position, this.item);
		}
	}
}
