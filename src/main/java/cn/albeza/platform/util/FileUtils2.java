package cn.albeza.platform.util;

import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils2 {

	private FileUtils2() {
	}

	public static boolean isExistSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Makes the directory and its parents; true if it exists afterwards. */
	public static boolean createDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** The file's content, or null if it cannot be read. */
	public static byte[] getBytes(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} catch (IOException e) {
			Logger.e("FileUtils2", e);
			return null;
		} finally {
			CollectionUtils.close(in);
		}
	}

	/** The file of a file uri (or of a bare path parsed as a uri). */
	public static File getFileFromUri(Uri uri) {
		return new File(uri.getPath());
	}
}
