/*
 * Stores and reads values in the one private preferences file "community_sp", which is reached
 * through the application instance. Strings, booleans and longs are kept natively. Any other
 * Serializable is written with Java serialization and kept as Base64 text, which getObject
 * reverses. Each write commits at once, and a missing key reads as "", false, -1 or null,
 * depending on the getter.
 */
package cn.albeza.community.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.albeza.community.CApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * @Description 偏好设置存取工具类，可序列化对象以Base64文本保存
 * 
 */
public final class SpUtils {

	/**
	 * CApplication.getInstance() must already be set before any method here is called.
	 */
	private static SharedPreferences getSp() {
		return CApplication.getInstance().getSharedPreferences("community_sp", Context.MODE_PRIVATE);
	}

	public static void setSPValue(final String key, final Object value) {
		final SharedPreferences.Editor editor = getSp().edit();
		// String, Boolean and Long are tested before Serializable because all three are
		// Serializable too. Testing them first keeps them native, so the typed getters can read
		// them. An Integer is not matched here, so it falls through and is stored as Base64 text
		// that only getObject can read.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Serializable) {
			// If serialization throws, the error is printed and nothing is stored, but the commit
			// below still runs. A null value matches no branch, so the key keeps its old value.
			try {
				final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				final ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(value);
				oos.close();
				editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public static void removeSPValue(final String key) {
		getSp().edit().remove(key).commit();
	}

	public static String getStringSPValue(final String key) {
		return getSp().getString(key, "");
	}

	public static boolean getBooleanSPValue(final String key) {
		return getBooleanSPValue(key, false);
	}

	public static boolean getBooleanSPValue(final String key, final boolean defValue) {
		return getSp().getBoolean(key, defValue);
	}

	public static long getLongSPValue(final String key) {
		return getSp().getLong(key, -1);
	}

	/**
	 * 
	 * @Description 读取以setSPValue保存的可序列化对象，没有或读取失败时为null
	 * @param key
	 * @param cls
	 * @return
	 */
	public static <T> T getObject(final String key, final Class<T> cls) {
		// A null default, rather than "", tells "never stored" apart from an empty string.
		final String str = getSp().getString(key, null);
		if (str == null) {
			return null;
		}
		try {
			final ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
			final Object obj = ois.readObject();
			ois.close();
			// A stored object of another type gives null instead of a ClassCastException. A decode
			// or deserialization failure also gives null.
			return cls.isInstance(obj) ? cls.cast(obj) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
