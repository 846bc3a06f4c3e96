/*
 * Row click handler: passes the row's 1-based index to its callback, then dismisses the sheet. The
 * callback is called unchecked, so it must be non-null.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.view.View;

final class ActionItemClickListener implements View.OnClickListener {
	private final SheetItemClickListener callback;
	private final int position;
	final ActionCamaraDialog dialog;

	ActionItemClickListener(ActionCamaraDialog dialog, SheetItemClickListener callback, int position) {
		this.dialog = dialog;
		this.callback = callback;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		callback.onClick(position);
		this.dialog.dialog.dismiss();
	}
}
