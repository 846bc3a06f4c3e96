package cn.albeza.community.common;

public enum GlobalEnums$SeekServiceTabType
{
	LAW(0, "law"), TAX(1, "tax"), FINANCIAL(2, "financial");

	private int value;
	private String text;

	private GlobalEnums$SeekServiceTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Unmatched values default to LAW (0), so getText never returns null.
	 */
	public static GlobalEnums$SeekServiceTabType enumOf(int value)
	{
		for (GlobalEnums$SeekServiceTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return LAW;
	}

	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$SeekServiceTabType type = enumOf(value);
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
