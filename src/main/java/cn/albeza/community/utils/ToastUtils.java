/*
 * Shows short toasts, and keeps the last one so that a new toast cancels it. When init has run,
 * every toast uses the application context and not the caller's, so the static Toast does not hold
 * the caller's context.
 */
package cn.albeza.community.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @Description 提示工具类
 * 
 */
public final class ToastUtils {

	private static Context appContext;

	private static Toast toast;

	/**
	 * 
	 * @Description 以应用上下文初始化
	 * @param context
	 */
	public static void init(final Context context) {
		// Only the application context is kept, whatever context is passed in.
		appContext = context.getApplicationContext();
	}

	/**
	 * 
	 * @Description 显示短提示，新提示替换仍在显示的旧提示
	 * @param context
	 * @param msg
	 */
	public static void showDefaultToast(final Context context, final String msg) {
		final Context ctx = appContext != null ? appContext : context;
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * The resource is resolved with the same context that will show the toast, and then handled by
	 * the String overload.
	 */
	public static void showDefaultToast(final Context context, final int resId) {
		final Context ctx = appContext != null ? appContext : context;
		showDefaultToast(ctx, ctx.getString(resId));
	}
}
