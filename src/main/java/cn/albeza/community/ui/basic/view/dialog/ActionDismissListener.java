/*
 * Click handler for the sheet's cancel row; dismisses the dialog without calling any row callback.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.view.View;

final class ActionDismissListener implements View.OnClickListener {
	final ActionCamaraDialog dialog;

	ActionDismissListener(ActionCamaraDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dialog.dismiss();
	}
}
