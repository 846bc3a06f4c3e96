package cn.albeza.platform.base.config;

import cn.albeza.platform.base.data.DataTransfer;

/** Reads configuration values (e.g. SERVICES_URL) from the DataTransfer store. */
public final class ConfigManager {

	private ConfigManager() {
	}

	public static String getString(String key) {
		Object value = DataTransfer.getValue(key);
		return value == null ? null : String.valueOf(value);
	}
}
