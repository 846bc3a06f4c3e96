package cn.albeza.community.common;

public enum GlobalEnums$ChitStatusType
{
	/**
	 * DRAFT and ISSUED share the same iconId.
	 */
	DRAFT("draft", 2130838138), ISSUED("issued", 2130838138), USED("used", 2130837701), EXPIRED("expired", 2130837700);

	private String value;
	private int iconId;

	private GlobalEnums$ChitStatusType(String value, int iconId)
	{
		this.value = value;
		this.iconId = iconId;
	}

	/**
	 * Exact, case-sensitive match. Null or unknown status strings become DRAFT.
	 */
	public static GlobalEnums$ChitStatusType enumOf(String value)
	{
		for (GlobalEnums$ChitStatusType type : values())
		{
			if (type.value.equals(value))
				return type;
		}
		return DRAFT;
	}

	public int getIconId()
	{
		return this.iconId;
	}

	public String getValue()
	{
		return this.value;
	}
}
