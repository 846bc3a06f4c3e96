/*
 * BaseDialog subclass adding a menuCallback field for subclasses such as MenuDialog to set and
 * call; its constructors pass straight through to BaseDialog.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class CallbackDialog extends BaseDialog {
	
	protected MenuCallback menuCallback;

	public CallbackDialog(Context context) {
		super(context);
	}

	public CallbackDialog(Context context, int theme) {
		super(context, theme);
	}

	public CallbackDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
}
