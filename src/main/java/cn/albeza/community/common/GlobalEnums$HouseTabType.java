package cn.albeza.community.common;

public enum GlobalEnums$HouseTabType
{
	/**
	 * ALL has iconId and entity 0. QZ_HOUSE reuses RENT_HOUSE's iconId and entity.
	 */
	ALL("0", "", "all", 0, 0), RENT_HOUSE("1", "0130", "租房", 2130837753, 2131034307), BUY_HOUSE("2", "0170", "买房",
			2130837755, 2131034308), QZ_HOUSE("3", "0610", "求租", 2130837753, 2131034307);

	private String value;
	private String code;
	private String text;
	private int iconId;
	private int entity;

	private GlobalEnums$HouseTabType(String value, String code, String text, int iconId,
			int entity)
	{
		this.value = value;
		this.code = code;
		this.text = text;
		this.iconId = iconId;
		this.entity = entity;
	}

	/**
	 * Exact match on the string value. Unmatched or null input returns RENT_HOUSE, not ALL.
	 */
	public static GlobalEnums$HouseTabType enumOf(String value)
	{
		for (GlobalEnums$HouseTabType type : values())
		{
			if (type.value.equals(value))
				return type;
		}
		return RENT_HOUSE;
	}

	/**
	 * Never null, because enumOf always returns a constant; "0" gives "all".
	 */
	public static String getText(String value)
	{
		String text = null;
		GlobalEnums$HouseTabType type = enumOf(value);
		if (type != null)
			text = type.text;
		return text;
	}

	public String getCode()
	{
		return this.code;
	}

	public int getEntity()
	{
		return this.entity;
	}

	public int getIconId()
	{
		return this.iconId;
	}

	public String getText()
	{
		return this.text;
	}

	public String getVal()
	{
		return this.value;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
}
