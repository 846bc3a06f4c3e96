package cn.albeza.community.common;

public enum GlobalEnums$RentHouseTabType
{
	TENEMENT(0, "tenement"), BUY(1, "buy"), FORREAL(2, "forreal");

	private int value;
	private String text;

	private GlobalEnums$RentHouseTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Unmatched values fall back to TENEMENT, so getText never returns null.
	 */
	public static GlobalEnums$RentHouseTabType enumOf(int value)
	{
		for (GlobalEnums$RentHouseTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return TENEMENT;
	}

	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$RentHouseTabType type = enumOf(value);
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
