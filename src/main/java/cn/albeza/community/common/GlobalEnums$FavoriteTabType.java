package cn.albeza.community.common;

public enum GlobalEnums$FavoriteTabType
{
	MERCHANT(0, "merchant"), GOODS(1, "goods");

	private int value;
	private String text;

	private GlobalEnums$FavoriteTabType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Only 0 and 1 are mapped; other values yield null.
	 */
	public static GlobalEnums$FavoriteTabType enumOf(int value)
	{
		for (GlobalEnums$FavoriteTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	/**
	 * Returns null for unmatched values, so callers must null-check the string.
	 */
	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$FavoriteTabType type = enumOf(value);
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
