package cn.albeza.community.common;

public enum GlobalEnums$PayStatType
{
	/**
	 * PARK, PHONE and TRAFFIC share one color. There is no enumOf, so values 0 to 6 are read only
	 * through getValue().
	 */
	WATER(0, 2131034475, 2130837803, 2131099760)
	, ELECTRIC(1, 2131034476, 2130837797, 2131099761)
	, GAS(2, 2131034477, 2130837798, 2131099762)
	, PROPERTY(3, 2131034478, 2130837801, 2131099763)
	, PARK(4, 2131034479, 2130837799, 2131099764)
	, PHONE(5, 2131034480, 2130837800, 2131099764)
	, TRAFFIC(6, 2131034481, 2130837802, 2131099764);

	private int value;
	private int textId;
	private int iconId;
	private int color;

	private GlobalEnums$PayStatType(int value, int textId, int iconId, int color)
	{
		this.value = value;
		this.textId = textId;
		this.iconId = iconId;
		this.color = color;
	}

	public int getColor()
	{
		return this.color;
	}

	public int getIconId()
	{
		return this.iconId;
	}

	public int getTextId()
	{
		return this.textId;
	}

	public int getValue()
	{
		return this.value;
	}
}
