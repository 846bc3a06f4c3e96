/*
 * Two-button confirm dialog on BaseDialog. initViews inflates the layout into the base contentView
 * and routes both buttons to onClick; onCreate makes that view the dialog's content. Confirm
 * reports the type and attached object to dialogCallback and closes unless auto-close is off;
 * cancel reports the type and always closes. The setters touch views created in the constructor,
 * so they work before or after show.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;

/**
 * 确认对话框
 * 
 *
 */
public final class ConfirmDialog extends BaseDialog {

	/**
	 * Handed back unchanged in onConfirm; null unless setObject was called.
	 */
	private Object object;
	private TextView titleView;
	private TextView contentView;
	private Button cancelButton;
	private Button confirmButton;
	private boolean autoCloseConfirmAction = true;// 默认确定按钮点击后自动关闭

	public ConfirmDialog(Context context) {
		this(context, R.style.truslink_dialog);
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}

	public ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initViews(context);
	}
	
	private void initViews(Context context) {
		// The base class field holds the whole layout, while this class's own contentView is only
		// the message TextView.
		super.contentView = View.inflate(context, R.layout.dialog_confirm, null);
		titleView = (TextView) super.contentView.findViewById(R.id.dialog_confirm_title);
		this.contentView = (TextView) super.contentView.findViewById(R.id.dialog_confirm_content);
		confirmButton = (Button) super.contentView.findViewById(R.id.dialog_confirm_btn);
		cancelButton = (Button) super.contentView.findViewById(R.id.dialog_cancel_btn);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_btn:
			// Disabling the click on the first tap stops a quick double tap from reporting twice;
			// nothing here resets it, so later confirm taps are ignored.
			confirmButton.setClickable(false);
			if (this.dialogCallback != null) {
				this.dialogCallback.onConfirm(type, object);
			}
			// With auto-close off the caller must dismiss the dialog itself.
			if(this.autoCloseConfirmAction)dismissDialog();
			break;
		case R.id.dialog_cancel_btn:
			cancelButton.setClickable(false);
			if (this.dialogCallback != null) {
				this.dialogCallback.onCancel(type);
			}
			dismissDialog();
			break;
		}
	}

	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Wrap-content params keep the dialog sized to its layout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(super.contentView, layoutParams);
	}
	
	public final void setAutoCloseConfirmAction(boolean value) {
		this.autoCloseConfirmAction = value;
	}
	
	public final void setCancelBtnEnable(boolean enable) {
		cancelButton.setEnabled(enable);
	}

	public final void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public final void setConfirmBtnEnable(boolean enable) {
		confirmButton.setEnabled(enable);
	}

	public final void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public final void setContent(String text) {
		this.contentView.setText(text);
	}

	public final void setObject(Object object) {
		this.object = object;
	}

	public final void setTitle(String text) {
		titleView.setText(text);
	}

	
}
