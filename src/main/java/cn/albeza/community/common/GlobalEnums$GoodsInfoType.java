package cn.albeza.community.common;

public enum GlobalEnums$GoodsInfoType
{
	/**
	 * The values are 0, 2603, 2 and 3. Nothing maps to 1, so enumOf(1) returns null.
	 */
	HOURSHOP(0, "hourshop"), ONLINESHOP(2603, "Onlineshop"), APPOINTMENT(2, "Appointment"), GOODS(3, "goods");

	private int value;
	private String text;

	private GlobalEnums$GoodsInfoType(int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	public static GlobalEnums$GoodsInfoType enumOf(int value)
	{
		for (GlobalEnums$GoodsInfoType type : values())
		{
			if (type.value == value)
				return type;
		}
		return null;
	}

	/**
	 * Returns null when value is unmatched.
	 */
	public static String getText(int value)
	{
		String text = null;
		GlobalEnums$GoodsInfoType type = enumOf(value);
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
