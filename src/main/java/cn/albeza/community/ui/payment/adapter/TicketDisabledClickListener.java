/*
 * Click listener for violations that cannot be processed; its onClick does nothing, so taps are
 * swallowed.
 */
package cn.albeza.community.ui.payment.adapter;

import android.view.View;

/**
 * 不可点击
 */
final class TicketDisabledClickListener implements View.OnClickListener {

	/** 适配器 */
	final TicketAdapter adapter;

	TicketDisabledClickListener(TicketAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 不可处理的违章不响应点击
	}
}
