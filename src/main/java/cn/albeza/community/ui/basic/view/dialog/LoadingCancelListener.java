/*
 * Relays a LoadingDialog's platform cancel event to that dialog's cancelCallback, when one is set,
 * together with the type from setType.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final LoadingDialog loadingDialog;

	LoadingCancelListener(LoadingDialog dialog) {
		this.loadingDialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.loadingDialog.cancelCallback != null) {
			this.loadingDialog.cancelCallback.onCancel(this.loadingDialog.type,dialog);
		}
	}
}
