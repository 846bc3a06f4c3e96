package cn.albeza.community.common;

public enum GlobalEnums$RelationType
{
	OWNER(1, 2131034386), TENANTS(2, 2131034387), RELATIVES(3, 2131034388);

	private int value;
	private int textId;

	private GlobalEnums$RelationType(int value, int textId)
	{
		this.value = value;
		this.textId = textId;
	}

	/**
	 * Values run 1 to 3; 0 or any other value returns null.
	 */
	public static GlobalEnums$RelationType enumOf(int value)
	{
		for (GlobalEnums$RelationType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	public int getTextId()
	{
		return this.textId;
	}

	public int getVal()
	{
		return this.value;
	}
}
