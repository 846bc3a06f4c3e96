/*
 * Progress dialog with a custom layout whose cancellation is relayed through LoadingCancelListener
 * to an optional LoadingCancelCallback. The message is kept until onCreate sets the layout and
 * then written into its text view.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.platform.util.StringUtils;

public final class LoadingDialog extends ProgressDialog {

	private String message;
	LoadingCancelCallback cancelCallback;
	int type;

	public LoadingDialog(Context context, String message) {
		super(context);
		this.message = message;
		// This constructor is always cancelable and has no callback, so a cancel only closes the
		// dialog.
		setCancelable(true);
		setOnCancelListener(new LoadingCancelListener(this));
	}

	public LoadingDialog(Context context, String message, boolean cancel, LoadingCancelCallback cancelCallback) {
		super(context);
		this.message = message;
		this.cancelCallback = cancelCallback;
		setCancelable(cancel);
		setOnCancelListener(new LoadingCancelListener(this));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		setContent(message);
	}

	/**
	 * Returning false skips Dialog's default handling, so a touch outside never cancels; the back
	 * key still can when cancelable.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public final void setContent(String message) {
		// Null or empty text leaves the layout's own text; the text view exists only after
		// onCreate has set the layout.
		if (StringUtils.isNotEmpty(message)) {
			TextView tvMsg = (TextView) findViewById(R.id.api_progressBar_loggingFor);
			tvMsg.setText(message);
		}
	}
	
	public final void setType(int type) {
		this.type = type;
	}

}
