package cn.albeza.community.common;

public enum GlobalEnums$NoticeStatusType
{
	IMPOREMERGENCY(1, 2130837788), EMERGENCY(2, 2130837787), IMPORTANT(3, 2130837789);

	private int value;
	private int iconId;

	private GlobalEnums$NoticeStatusType(int value, int iconId)
	{
		this.value = value;
		this.iconId = iconId;
	}

	/**
	 * Unmatched values, including 0, fall back to IMPOREMERGENCY (1) rather than null.
	 */
	public static GlobalEnums$NoticeStatusType enumOf(int value)
	{
		for (GlobalEnums$NoticeStatusType type : values())
		{
			if (type.value == value)
				return type;
		}
		return IMPOREMERGENCY;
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
