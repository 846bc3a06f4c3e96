/*
 * Recursive size and delete helpers over java.io.File, plus a formatter for byte counts.
 */
package cn.albeza.community.utils;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;

/**
 * @Description 文件辅助工具类
 * 
 */
public final class FileUtils {

	/** 删除方式 */
	public enum FileFlag {
		/** 只删除目录下的文件 */
		_F,
		/** 递归删除目录下的文件和子目录 */
		_R
	}

	/**
	 * 
	 * @Description 取文件或目录（含子目录）的总字节数
	 * @param file
	 * @param filter 为null时统计全部文件
	 * @return
	 */
	public static long getFileSize(final File file, final FileFilter filter) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// The filter applies at every level, so a rejected directory is not descended into. A file
		// passed in directly is counted regardless of the filter, and an unreadable or missing
		// path yields 0.
		final File[] files = file.listFiles(filter);
		if (files != null) {
			for (File f : files) {
				size += getFileSize(f, filter);
			}
		}
		return size;
	}

	/**
	 * 
	 * @Description 字节数转为B/KB/MB/GB文本
	 * @param fileSize
	 * @return
	 */
	public static String FormetFileSize(final long fileSize) {
		// Divides in steps of 1024 and keeps two decimals, so 1536 gives 1.50KB; zero prints as
		// 0KB rather than 0B.
		final DecimalFormat df = new DecimalFormat("#.00");
		if (fileSize == 0) {
			return "0KB";
		} else if (fileSize < 1024) {
			return fileSize + "B";
		} else if (fileSize < 1048576) {
			return df.format((double) fileSize / 1024) + "KB";
		} else if (fileSize < 1073741824) {
			return df.format((double) fileSize / 1048576) + "MB";
		}
		return df.format((double) fileSize / 1073741824) + "GB";
	}

	/**
	 * 
	 * @Description 删除目录下的文件，目录本身保留
	 * @param dir
	 * @param flag
	 */
	public static void delDirFiles(final File dir, final FileFlag flag) {
		final File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isFile()) {
				f.delete();
			} else if (flag == FileFlag._R) {
				delDirFiles(f, flag);
				f.delete();
			}
		}
	}
}
