/*
 * Click listener bound to one appointment row's service button: it forwards the view, action code
 * 16388, the row position and the item to the adapter's callback, and ignores clicks while none is
 * set.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;

final class AppointmentActionListener implements View.OnClickListener {

	final AppointmentAdapter adapter;

	private final int position;
	private final AppointmentInfo item;

	AppointmentActionListener(AppointmentAdapter adapter, final int position, final AppointmentInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v, 16388, position, item);
		}
	}

}
