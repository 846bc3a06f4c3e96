package cn.albeza.community.common;

public enum GlobalEnums$OnlineGoodsTabType
{
	INFO(0, "info"), EVA(1, "eva");

	private int value;
	private String text;

	private GlobalEnums$OnlineGoodsTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Only 0 and 1 map; other values return null.
	 */
	public static GlobalEnums$OnlineGoodsTabType enumOf(int value)
	{
		for (GlobalEnums$OnlineGoodsTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	/**
	 * Returns null for unmatched values.
	 */
	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$OnlineGoodsTabType type = enumOf(value);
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
