package cn.albeza.community.common;

public enum GlobalEnums$MarketStatusType
{
	NORMAL(0), SHIELDING(1), NSUBMIT(2), SUBMIT(3), BACKOUT(4);

	private int value;

	private GlobalEnums$MarketStatusType(int value)
	{
		this.value = value;
	}

	/**
	 * Unmatched values fall back to SHIELDING (1), not NORMAL (0).
	 */
	public static GlobalEnums$MarketStatusType enumOf(int value)
	{
		for (GlobalEnums$MarketStatusType type : values())
		{
			if (type.value == value)
				return type;
		}
		return SHIELDING;
	}

	public int getVal()
	{
		return this.value;
	}
}
