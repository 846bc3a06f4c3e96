package cn.albeza.community.common;

public enum GlobalEnums$PayBusinessType
{
	SDM(0, "sdm"), PROPERTY(1, "property"), PARK(2, "park"), TRAFFIC(3, "traffic"), PHONE(4, "phone"), ORDER(5,
			"order");

	private int value;
	private String text;

	private GlobalEnums$PayBusinessType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Values run 0 to 5; anything else returns null.
	 */
	public static GlobalEnums$PayBusinessType enumOf(int value)
	{
		for (GlobalEnums$PayBusinessType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	/**
	 * Returns null for unmatched values rather than a default.
	 */
	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$PayBusinessType type = enumOf(value);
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
