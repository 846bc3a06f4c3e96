package cn.albeza.community.common;

public enum GlobalEnums$AdvertLocationType {
	/**
	 * Each code string equals its constant's name.
	 */
	APP_INDEX("APP_INDEX"), APP_INDEX2("APP_INDEX2"), APP_XIAOQU1("APP_XIAOQU1"), APP_XIAOQU2("APP_XIAOQU2"), APP_XIAOQU3(
			"APP_XIAOQU3"), APP_LIFEI("APP_LIFEI"), APP_GROUP1("APP_GROUP1"), APP_GROUP2("APP_GROUP2"), APP_GROUP3(
			"APP_GROUP3");

	private String value;

	private GlobalEnums$AdvertLocationType(String value) {
		this.value = value;
	}

	/**
	 * Case-insensitive match, e.g. "app_index" gives APP_INDEX. Null or unmatched input returns
	 * null.
	 */
	public static GlobalEnums$AdvertLocationType enumOf(String value) {
		for (GlobalEnums$AdvertLocationType t : values()) {
			if (t.value.equalsIgnoreCase(value)) {
				return t;
			}
		}
		return null;
	}

	public String getValue() {
		return value;
	}
}
