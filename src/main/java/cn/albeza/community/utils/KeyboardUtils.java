/*
 * Stateless Android helpers for hiding the soft keyboard, starting activities and the dialer,
 * reading this package's version, building a DeviceAppInfo, formatting the Wi-Fi IP and a typed
 * findViewById. The version lookups share getPackageInfo and fall back to 0 or empty text when the
 * package is not found.
 */
package cn.albeza.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.albeza.community.logic.api.common.data.model.DeviceAppInfo;

/**
 * @Description 键盘、界面跳转及应用信息辅助工具类
 * 
 */
public final class KeyboardUtils {

	/**
	 * 
	 * @Description 隐藏当前界面的软键盘
	 * @param activity
	 */
	public static void hideKeyboard(final Activity activity) {
		final View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (focus != null) {
			final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void openActivity(final Context context, final Class<?> cls) {
		openActivity(context, cls, null);
	}

	public static void openActivity(final Context context, final Class<?> cls, final Bundle bundle) {
		final Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Starting an activity from a non-Activity context without NEW_TASK throws, so the flag is
		// added only in that case.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openActivity(final Context context, final Class<?> cls, final int flags) {
		final Intent intent = new Intent(context, cls);
		// Adds only the given flags, so a non-Activity caller must include NEW_TASK itself.
		intent.addFlags(flags);
		context.startActivity(intent);
	}

	/**
	 * 
	 * @Description 打开拨号界面
	 * @param context
	 * @param phoneNumber
	 */
	public static void dial(final Context context, final String phoneNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
		final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static PackageInfo getPackageInfo(final Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode(final Context context) {
		final PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(final Context context) {
		final PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	/** 应用包名，也即主进程名 */
	public static String getPackageName(final Context context) {
		return context.getPackageName();
	}

	/**
	 * 
	 * @Description 取设备及应用信息
	 * @param context
	 * @param phone 用户手机号
	 * @return
	 */
	public static DeviceAppInfo getDeviceAppInfo(final Context context, final String phone) {
		final DeviceAppInfo info = new DeviceAppInfo();
		info.setPhone(phone);
		info.setDeviceModel(Build.MODEL);
		info.setOsVersion(Build.VERSION.RELEASE);
		info.setAppVersionName(getVersionName(context));
		info.setAppVersionCode(getVersionCode(context));
		return info;
	}

	/**
	 * 
	 * @Description 取wifi下的ip地址，未连接wifi时为"0.0.0.0"
	 * @param context
	 * @return
	 */
	public static String getWifiIp(final Context context) {
		final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		final WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
		final int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		// getIpAddress stores the first octet in the lowest byte, so the bytes are printed from
		// low to high; the masks keep the arithmetic shift's sign bits out of the last octet.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(final View parent, final int id) {
		// The cast is unchecked, so a wrong T fails with ClassCastException where the result is
		// assigned.
		return (T) parent.findViewById(id);
	}
}
