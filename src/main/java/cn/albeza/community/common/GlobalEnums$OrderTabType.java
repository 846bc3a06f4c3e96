package cn.albeza.community.common;

public enum GlobalEnums$OrderTabType
{
	/**
	 * Each non-ALL code equals the OrderStatus code of the same name, e.g. WAIT_PAY is "0130" in
	 * both.
	 */
	ALL(0, "", "all"), WAIT_PAY(1, "0130", "wait_pay"), WAIT_RECEIVE(2, "0170", "wait_receive"), WAIT_EVA(3, "0180",
			"wait_eva");

	private int value;
	private String code;
	private String text;

	private GlobalEnums$OrderTabType(int value, String code, String text)
	{
		this.value = value;
		this.code = code;
		this.text = text;
	}

	/**
	 * Unmatched values default to ALL, so getText never returns null.
	 */
	public static GlobalEnums$OrderTabType enumOf(int value)
	{
		for (GlobalEnums$OrderTabType type : values())
		{
			if (type.value == value)
				return type;
		}
		return ALL;
	}

	public static String getText(int value)
	{
		GlobalEnums$OrderTabType type = enumOf(value);
		if (type != null)
		{
			return type.text;
		}
		return ALL.text;
	}

	public String getCode()
	{
		return this.code;
	}

	public String getText()
	{
		return this.text;
	}

	public int getVal()
	{
		return this.value;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
}
