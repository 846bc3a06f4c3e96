package cn.albeza.community.common;

public enum GlobalEnums$BsServiceTabType
{
	/**
	 * value runs 0 to 2, while text holds the matching state code, so 2 maps to "7".
	 */
	COMPLAIN(0, "1"), MAINTENANCE(1, "2"), SUGGEST(2, "7");

	private int value;
	private String text;

	private GlobalEnums$BsServiceTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	public static GlobalEnums$BsServiceTabType enumOf(int value)
	{
		for (GlobalEnums$BsServiceTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	/**
	 * Returns null when value is outside 0 to 2.
	 */
	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$BsServiceTabType type = enumOf(value);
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
