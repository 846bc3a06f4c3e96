/*
 * Derives every on-device path from one root folder on external storage, evaluated once when the
 * interface is first loaded. The log file, the cache and download folders and the upgrade folder
 * all sit beneath it.
 */
package cn.albeza.community.common;

import android.os.Environment;

public interface PathConfig {
	/**
	 * 程序根目录
	 */
	public static final String appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/community_ssj";
	/**
	 * 日志文件
	 */
	public static final String logFilePath = appDataDir + "/log/community_ssj.log";

	/**
	 * 数据缓存目录
	 */
	public static final String tempDir = appDataDir + "/temp/";
	/**
	 * 文件缓存目录
	 */
	public static final String cacheDir = appDataDir + "/cache/";
	/**
	 * 图片缓存目录
	 */
	public static final String imageCacheDir = appDataDir + "/cache/image/";
	/**
	 * 下载的文件缓存
	 */
	public static final String downloadDir = appDataDir + "/download/";
	public static final String upgradeDir = appDataDir + "/upgrade/";
}
