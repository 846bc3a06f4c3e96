package cn.albeza.community.common;

public enum GlobalEnums$HomeTabType
{
	NEIGHBOR(0, "neighbor"), HOME(1, "home"), MINE(2, "mine");

	private int value;
	private String text;

	private GlobalEnums$HomeTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Unmatched values default to NEIGHBOR (0), so getText never returns null.
	 */
	public static GlobalEnums$HomeTabType enumOf(int value)
	{
		for (GlobalEnums$HomeTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return NEIGHBOR;
	}

	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$HomeTabType type = enumOf(value);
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
