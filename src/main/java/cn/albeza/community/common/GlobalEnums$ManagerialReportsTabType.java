package cn.albeza.community.common;

public enum GlobalEnums$ManagerialReportsTabType
{
	PROPERTY(0, "property"), FINANCIAL(1, "financial");

	private int value;
	private String text;

	private GlobalEnums$ManagerialReportsTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Unmatched values default to PROPERTY, so this never returns null.
	 */
	public static GlobalEnums$ManagerialReportsTabType enumOf(int value)
	{
		for (GlobalEnums$ManagerialReportsTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return PROPERTY;
	}

	/**
	 * An unmatched value therefore yields "property".
	 */
	public static String getText(int value)
	{
		GlobalEnums$ManagerialReportsTabType type = enumOf(value);
		if (type != null)
			return type.text;
		return PROPERTY.text;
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
