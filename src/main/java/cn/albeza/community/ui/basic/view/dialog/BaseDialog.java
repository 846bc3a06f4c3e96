/*
 * A Dialog that keeps its constructing context, an optional DialogCallback set through
 * setCallback, a content view and an int type, all as protected fields that subclasses can read.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框基类：持有内容View、回调和对话框类型
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

	protected Context context;
	protected View contentView;
	protected DialogCallback dialogCallback;
	protected int type;

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public void setCallback(DialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}

	/**
	 * Dismisses only while showing, so a dialog already gone is left alone.
	 */
	public void dismissDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	/**
	 * Ignores every click; a subclass has to override this to react to the views it registers.
	 */
	@Override
	public void onClick(View v) {
	}
}
