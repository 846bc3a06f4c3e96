/*
 * Forwards a click on a bill-detail row to the adapter's callback with the view, a fixed action
 * code, the position and its PayStatInfo. The callback is read at click time, and nothing is
 * called if none is set.
 */
package cn.albeza.community.ui.payment.adapter;

import android.view.View;

import cn.albeza.community.logic.api.common.data.model.PayStatInfo;

/**
 * 账单明细点击
 */
final class PayStatClickListener implements View.OnClickListener {
	/** 适配器 */
	final PayStatAdapter adapter;

	/** 位置信息 */
	private final int position;

	/** 数据 */
	private final PayStatInfo data;

	PayStatClickListener(PayStatAdapter adapter, int position, PayStatInfo data) {
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v, 16405, position, data);
		}
	}
}
