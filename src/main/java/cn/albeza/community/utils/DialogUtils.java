package cn.albeza.community.utils;

import android.app.Dialog;
import android.content.Context;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.view.dialog.ConfirmDialog;
import cn.albeza.community.ui.basic.view.dialog.DialogCallback;
import cn.albeza.community.ui.basic.view.dialog.SingleButtonDialog;

/**
 * @Description 社区对话框工具类
 * 
 */
public final class DialogUtils {

	/**
	 * 
	 * @Description 取消对话框显示
	 * @param d
	 */
	public static void dimssDialog(Dialog d) {
		// Null-safe, and it only dismisses a dialog that is currently showing, so it can be called
		// more than once or before any dialog exists.
		if (d != null && d.isShowing()) {
			d.dismiss();
		}
	}

	/**
	 * 
	 * @Description 展示二次确认对话框
	 * @param context
	 * @param title
	 * @param content
	 * @param dc
	 */
	public static ConfirmDialog showConfirmDialog(Context context, String title, String content, DialogCallback dc) {
		// The dialog is shown before it is returned; keep the reference to dismiss it later, for
		// example through dimssDialog.
		ConfirmDialog d = new ConfirmDialog(context);
		d.setTitle(title);
		d.setContent(content);
		d.setCallback(dc);
		d.show();
		return d;
	}

	/**
	 * 
	 * @Description 展示二次确认对话框
	 * @param context
	 * @param title
	 * @param content
	 * @param confirmText
	 * @param cancelText
	 * @param dc
	 */
	public static ConfirmDialog showConfirmDialog(Context context, String title, String content, String confirmText, String cancelText, DialogCallback dc) {
		ConfirmDialog d = new ConfirmDialog(context);
		d.setTitle(title);
		d.setContent(content);
		d.setConfirmText(confirmText);
		d.setCancelText(cancelText);
		d.setCallback(dc);
		d.show();
		return d;
	}

	/**
	 * 
	 * @Description 展示二次确认对话框
	 * @param context
	 * @param showFlag 是否直接展示对话框
	 * @param title
	 * @param content
	 * @param dc
	 */
	public static ConfirmDialog showConfirmDialog(Context context, boolean showFlag, String title, String content, DialogCallback dc) {
		// With showFlag false the dialog is only built and configured, and the caller must call
		// show() on the returned instance.
		ConfirmDialog d = new ConfirmDialog(context);
		d.setTitle(title);
		d.setContent(content);
		d.setCallback(dc);
		if (showFlag && !d.isShowing()) {
			d.show();
		}
		return d;
	}

	/**
	 * 
	 * @Description 展示二次确认对话框
	 * @param context
	 * @param showFlag 是否直接展示对话框
	 * @param title
	 * @param content
	 * @param confirmText
	 * @param cancelText
	 * @param dc
	 */
	public static ConfirmDialog showConfirmDialog(Context context, boolean showFlag, String title, String content, String confirmText, String cancelText, DialogCallback dc) {
		// Same as the overload above but with custom button texts; with showFlag false it is
		// returned unshown.
		ConfirmDialog d = new ConfirmDialog(context);
		d.setTitle(title);
		d.setContent(content);
		d.setConfirmText(confirmText);
		d.setCancelText(cancelText);
		d.setCallback(dc);
		if (showFlag && !d.isShowing()) {
			d.show();
		}
		return d;
	}

	/**
	 * 
	 * @Description 创建使用默认标题和确认文字的单按钮对话框（不直接展示）
	 * @param context
	 * @param content
	 */
	public static SingleButtonDialog showSingleConfirmDialog(Context context, String content) {
		// No callback is set and show() is not called. The title and button text come from string
		// resources, so the caller attaches any handler and shows the dialog.
		SingleButtonDialog d = new SingleButtonDialog(context, R.style.truslink_dialog);
		d.setTitle(context.getString(R.string.dialog_default_title));
		d.setContent(content);
		d.setConfirmText(context.getString(R.string.dialog_default_confirm));
		return d;
	}

	/**
	 * 
	 * @Description 展示带有回调逻辑的单按钮对话框
	 * @param context
	 * @param title
	 * @param content
	 * @param confirmText
	 * @param dc
	 */
	public static SingleButtonDialog showSingleConfirmDialog(Context context, String title, String content, String confirmText, DialogCallback dc) {
		// Unlike the one-argument overload, this one is shown at once.
		SingleButtonDialog d = new SingleButtonDialog(context, R.style.truslink_dialog);
		d.setTitle(title);
		d.setContent(content);
		d.setConfirmText(confirmText);
		d.setCallback(dc);
		d.show();
		return d;
	}

}
