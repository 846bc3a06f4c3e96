package cn.albeza.platform.base.data;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide key/value store. The application writes it at start; ConfigManager and
 * ResourceManager read it.
 */
public final class DataTransfer {

	private static final Map<String, Object> VALUES = new ConcurrentHashMap<String, Object>();
	private static Context context;

	private DataTransfer() {
	}

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static void setValue(String key, Object value) {
		if (value == null) {
			VALUES.remove(key);
		} else {
			VALUES.put(key, value);
		}
	}

	public static Object getValue(String key) {
		return VALUES.get(key);
	}
}
