/*
 * Reads the active connection from ConnectivityManager to tell whether the device is online and to
 * classify the connection as none, Wi-Fi, slow mobile or fast mobile. For a mobile connection, the
 * TelephonyManager network type decides the speed class. isWifiNetwork is built on that
 * classification.
 */
package cn.albeza.community.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * @Description 网络辅助工具类
 * 
 */
public final class NetworkUtils {

	/**
	 * 
	 * @Description 判断网络是否连接
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(final Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When there is no active network this is null, which counts as not connected.
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	// 根据移动网络制式判断是否为较快的移动网络，未列出的制式一律视为慢速
	private static boolean isFastMobileNetwork(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// For example, HSDPA or LTE counts as fast, while EDGE or GPRS counts as slow.
		switch (mTelephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 
	 * @Description 判断当前网络类型，4098无网络或未识别，4099 wifi，4100 慢速的mobile，4101 快速的mobile
	 * @param context
	 * @return
	 */
	public static int getNetworkType(final Context context) {
		final ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgr == null) {
			return 4098;
		} else {
			if (mgr.getActiveNetworkInfo() == null) {
				return 4098;
			} else {
				final NetworkInfo info = mgr.getActiveNetworkInfo();
				if (info == null || !info.isConnected()) {
					return 4098;
				} else {
					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						return 4099;
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						// A connected mobile network on HSPA returns 4101; on EDGE it returns
						// 4100.
						if (isFastMobileNetwork(context)) {
							return 4101;
						} else {
							return 4100;
						}
					} else {
						// Any other connected type, such as Ethernet, is reported as 4098 as well.
						return 4098;
					}
				}
			}
		}
	}

	/**
	 * 
	 * @Description 判断是否为WIFI网络
	 * @param context
	 * @return
	 */
	public static boolean isWifiNetwork(final Context context) {
		// True only for a connected Wi-Fi network; no connection or any other type gives false.
		return getNetworkType(context) == 4099;
	}

}
