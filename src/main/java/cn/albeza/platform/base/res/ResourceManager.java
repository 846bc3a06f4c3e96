package cn.albeza.platform.base.res;

import cn.albeza.platform.base.data.DataTransfer;

/** Reads texts (e.g. API_SERVER_ERROR) from the DataTransfer store. */
public final class ResourceManager {

	private ResourceManager() {
	}

	public static String getString(String key) {
		Object value = DataTransfer.getValue(key);
		return value == null ? null : String.valueOf(value);
	}
}
