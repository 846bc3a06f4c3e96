/*
 * Told when a loading dialog is cancelled, with its type and dialog.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.content.DialogInterface;

public interface LoadingCancelCallback {

	void onCancel(int type, DialogInterface dialog);
}
