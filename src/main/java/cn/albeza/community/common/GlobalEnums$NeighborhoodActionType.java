package cn.albeza.community.common;

public enum GlobalEnums$NeighborhoodActionType
{
	NONE(0), SELECT(1), BIND(2), SWITCH(3);

	private int value;

	private GlobalEnums$NeighborhoodActionType(int value)
	{
		this.value = value;
	}

	/**
	 * Returns null for values outside 0 to 3, so callers must null-check the result.
	 */
	public static GlobalEnums$NeighborhoodActionType enumOf(int value)
	{
		for (GlobalEnums$NeighborhoodActionType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	public int getVal()
	{
		return this.value;
	}
}
