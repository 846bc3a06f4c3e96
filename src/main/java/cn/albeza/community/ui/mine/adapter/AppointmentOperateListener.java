/*
 * Click listener for an appointment row's tip text: it passes the view, action code 16398, the row
 * position and the item to the adapter's callback, and does nothing while no callback is set.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;

final class AppointmentOperateListener implements View.OnClickListener {
	final AppointmentAdapter adapter;

	private final int position;
	private final AppointmentInfo item;

	AppointmentOperateListener(AppointmentAdapter adapter, final int position, final AppointmentInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v, 16398, position, item);
		}
	}

}
