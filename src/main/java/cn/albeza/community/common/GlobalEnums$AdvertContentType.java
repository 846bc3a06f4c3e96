package cn.albeza.community.common;

public enum GlobalEnums$AdvertContentType {
	NOTICE("notice"), PRODUCT("product"), MERCHANT("merchant"), ADVERTISEMENT("advertisement");

	private String value;

	private GlobalEnums$AdvertContentType(String value) {
		this.value = value;
	}

	/**
	 * Case-insensitive match, so "NOTICE" and "notice" both give NOTICE. Null or unknown input
	 * returns null.
	 */
	public static GlobalEnums$AdvertContentType enumOf(String value) {
		for (GlobalEnums$AdvertContentType t : values()) {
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
