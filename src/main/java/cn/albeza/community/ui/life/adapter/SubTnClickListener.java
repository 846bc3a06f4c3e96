/*
 * Click listener for a SubTnAdapter row's print button, holding that row's position and sub-order
 * info as captured at bind time.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.order.SubShopOrderTnInfo;

/**
 * 功能描述：子订单号点击监听
 */
final class SubTnClickListener implements View.OnClickListener {
	private final SubShopOrderTnInfo item;
	private final int position;
	final SubTnAdapter owner;

	SubTnClickListener(final SubTnAdapter subTnAdapter, final int position, final SubShopOrderTnInfo item) {
		this.owner = subTnAdapter;
		this.position = position;
		this.item = item;
	}

	/**
	 * Passes the click to the owner's callback with action code 16407. If no callback is set, the
	 * click is dropped.
	 */
	@Override
	public final void onClick(final View v) {
		if (null != this.owner.callback) {
			this.owner.callback.doItemAcion(v, 16407, this.position, this.item);
		}
	}

}
