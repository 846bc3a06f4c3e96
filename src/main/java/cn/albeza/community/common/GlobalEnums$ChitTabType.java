package cn.albeza.community.common;

public enum GlobalEnums$ChitTabType
{
	ALL_CHIT(0, "all_chit"), UN_USED_CHIT(1, "un_used_chit");

	private int value;
	private String text;

	private GlobalEnums$ChitTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Only 0 and 1 map; any other value gives null.
	 */
	public static GlobalEnums$ChitTabType enumOf(int value)
	{
		for (GlobalEnums$ChitTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	/**
	 * Returns null instead of throwing when value is unmatched.
	 */
	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$ChitTabType type = enumOf(value);
		if (type != null)
			text = type.text;
		return text;
	}

	public String getText()
	{
		return this.text;
	}

	public int getVal()
	{
		return this.value;
	}
}
