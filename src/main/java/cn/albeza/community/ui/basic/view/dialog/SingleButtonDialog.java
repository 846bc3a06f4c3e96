/*
 * One-button message dialog on BaseDialog. initViews inflates the layout into contentView and
 * routes the button to onClick, onCreate sets that view as the content, and a tap reports confirm
 * with the type and a null object before always closing.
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
public final class SingleButtonDialog extends BaseDialog {

	
	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	
	public SingleButtonDialog(Context context) {
		this(context, R.style.truslink_dialog);
	}

	public SingleButtonDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}

	public SingleButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initViews(context);
	}
	
	private void initViews(Context context) {
		contentView = View.inflate(context, R.layout.dialog_single_button, null);
		// The title, message and button use the same ids as the confirm dialog's layout.
		titleView = (TextView) contentView.findViewById(R.id.dialog_confirm_title);
		messageView = (TextView) contentView.findViewById(R.id.dialog_confirm_content);
		confirmButton = (Button) contentView.findViewById(R.id.dialog_confirm_btn);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_btn:
			// Disabling the click on the first tap stops a double tap from reporting confirm
			// twice.
			confirmButton.setClickable(false);
			if (this.dialogCallback != null) {
				this.dialogCallback.onConfirm(type, null);
			}
			dismissDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Wrap-content params keep the dialog sized to its layout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(contentView, layoutParams);
	}
	
	/**
	 * Views exist from the constructor, so these setters work before show.
	 */
	public final void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public final void setContent(String text) {
		messageView.setText(text);
	}

	public final void setTitle(String text) {
		titleView.setText(text);
	}

	
}
