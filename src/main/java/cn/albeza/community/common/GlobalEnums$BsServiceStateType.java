package cn.albeza.community.common;

public enum GlobalEnums$BsServiceStateType
{
	/**
	 * Codes are 1, 2 and 7, not contiguous. They equal BsServiceTabType's string codes "1", "2"
	 * and "7".
	 */
	COMPLAIN(1, 2131034460), MAINTENANCE(2, 2131034461), SUGGEST(7, 2131034462);

	private int value;
	private int textId;

	private GlobalEnums$BsServiceStateType(int value, int textId)
	{
		this.value = value;
		this.textId = textId;
	}

	/**
	 * Unmatched values, including 0, return null.
	 */
	public static GlobalEnums$BsServiceStateType enumOf(int value)
	{
		for (GlobalEnums$BsServiceStateType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	public int getText()
	{
		return this.textId;
	}

	public int getVal()
	{
		return this.value;
	}
}
