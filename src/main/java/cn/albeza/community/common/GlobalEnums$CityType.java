package cn.albeza.community.common;

public enum GlobalEnums$CityType
{
	/**
	 * value is a 1-based selector and cityId is a separate string code, e.g. value 2 gives cityId
	 * "95".
	 */
	CITYSZ(1, "77", 2131034393), CITYZS(2, "95", 2131034394), CITYFS(3, "80", 2131034395);

	private int value;
	private String cityId;
	private int textId;

	private GlobalEnums$CityType(int value, String cityId, int textId)
	{
		this.value = value;
		this.cityId = cityId;
		this.textId = textId;
	}

	/**
	 * Unmatched values, including 0, fall back to CITYSZ.
	 */
	public static GlobalEnums$CityType enumOf(int value)
	{
		for (GlobalEnums$CityType type : values())
		{
			if (type.value == value)
				return type;
		}
		return CITYSZ;
	}

	public String getCityId()
	{
		return this.cityId;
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
