package cn.albeza.community.common;

public enum GlobalEnums$AddressActionType {
	NONE(0),
	SELECT(1), 
	SWITCH(2);

	private int value;

	private GlobalEnums$AddressActionType(int value) {
		this.value = value;
	}

	/**
	 * Returns null for any unmatched int, so callers must null-check the result.
	 */
	public static GlobalEnums$AddressActionType enumOf(int value) {
		for (GlobalEnums$AddressActionType t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		return null;
	}

	public int getVal() {
		return value;
	}
}
