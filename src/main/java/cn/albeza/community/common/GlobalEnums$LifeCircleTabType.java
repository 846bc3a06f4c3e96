package cn.albeza.community.common;

public enum GlobalEnums$LifeCircleTabType
{
	/**
	 * GOODS carries the text "Service", not "goods".
	 */
	MERCHANT(0, "merchant"), GOODS(1, "Service");

	private int value;
	private String text;

	private GlobalEnums$LifeCircleTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Values other than 0 and 1 return null.
	 */
	public static GlobalEnums$LifeCircleTabType enumOf(int value)
	{
		for (GlobalEnums$LifeCircleTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$LifeCircleTabType type = enumOf(value);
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
