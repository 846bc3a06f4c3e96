package cn.albeza.platform.util;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Wrapper of android.util.Log. Messages below the level set by initLogger (android.util.Log
 * priorities: 3 debug, 4 info, 6 error) are dropped; when file logging is on the kept ones are
 * also appended to the log file.
 */
public final class Logger {

	private static int level = Log.VERBOSE;
	private static boolean writeFile;
	private static String logFile;

	private Logger() {
	}

	public static void initLogger(int logLevel, boolean writeToFile, String logFilePath) {
		level = logLevel;
		writeFile = writeToFile;
		logFile = logFilePath;
	}

	/** tag is a String or any object, whose class name is then used. */
	public static void d(Object tag, String msg) {
		log(Log.DEBUG, tag, msg);
	}

	public static void debug(Object tag, String msg) {
		log(Log.DEBUG, tag, msg);
	}

	public static void i(Object tag, String msg) {
		log(Log.INFO, tag, msg);
	}

	public static void e(Object tag, String msg) {
		log(Log.ERROR, tag, msg);
	}

	public static void e(Object tag, Throwable t) {
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		log(Log.ERROR, tag, trace.toString());
	}

	private static void log(int priority, Object tag, String msg) {
		if (priority < level) {
			return;
		}
		String name = tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
		Log.println(priority, name, String.valueOf(msg));
		if (writeFile && StringUtils.isNotEmpty(logFile)) {
			synchronized (Logger.class) {
				FileWriter writer = null;
				try {
					writer = new FileWriter(logFile, true);
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
					writer.write(time + " " + priority + "/" + name + ": " + msg + "\n");
				} catch (IOException e) {
					// the log file is optional; Log has the message already
				} finally {
					CollectionUtils.close(writer);
				}
			}
		}
	}
}
