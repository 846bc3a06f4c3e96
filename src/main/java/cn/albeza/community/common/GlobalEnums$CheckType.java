package cn.albeza.community.common;

public enum GlobalEnums$CheckType
{
	ONGOING(1, 2130837599), SUCCESS(2, 2130837601), FAILED(3, 2130837600);

	private int value;
	private int iconId;

	private GlobalEnums$CheckType(int value, int iconId)
	{
		this.value = value;
		this.iconId = iconId;
	}

	/**
	 * Unknown values fall back to ONGOING, so this never returns null.
	 */
	public static GlobalEnums$CheckType enumOf(int value)
	{
		for (GlobalEnums$CheckType type : values())
		{
			if (type.value == value)
				return type;
		}
		return ONGOING;
	}

	public int getIconId()
	{
		return this.iconId;
	}

	public int getVal()
	{
		return this.value;
	}
}
