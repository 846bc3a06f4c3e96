/*
 * Keeps the external storage path found by the last call to initMountSdcards. getAvailableSdcard
 * returns null until that call, and returns null when storage was not mounted. The value is not
 * refreshed when the mount state changes later.
 */
package cn.albeza.community.utils;

import android.os.Environment;

/**
 * @Description 存储卡辅助工具类
 * 
 */
public final class StorageUtils {

	private static String availableSdcard;

	/**
	 * 
	 * @Description 查找已挂载的存储卡，未挂载时为null
	 */
	public static void initMountSdcards() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			availableSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			availableSdcard = null;
		}
	}

	public static String getAvailableSdcard() {
		return availableSdcard;
	}
}
