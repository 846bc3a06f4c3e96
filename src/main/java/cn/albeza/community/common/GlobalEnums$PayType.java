package cn.albeza.community.common;

public enum GlobalEnums$PayType
{
	/**
	 * orderNo, not ordinal(), holds the position value. cmpCode and payType are separate keys,
	 * e.g. HB has cmpCode "cm" and payType "hbPay".
	 */
	WX(0, "tx", "wxPay", 2131034302, 2130837862), HB(1, "cm", "hbPay", 2131034303,
			2130837873), QB(2, "qb", "qbPay", 2131034304, 2130837697);

	private int orderNo;
	private String cmpCode;
	private String payType;
	private int payName;
	private int payIcon;

	private GlobalEnums$PayType(int orderNo, String cmpCode, String payType, int payName, int payIcon)
	{
		this.orderNo = orderNo;
		this.cmpCode = cmpCode;
		this.payType = payType;
		this.payName = payName;
		this.payIcon = payIcon;
	}

	/**
	 * Matches payType case-insensitively, not cmpCode. Null or unknown input falls back to WX.
	 */
	public static GlobalEnums$PayType enumOf(String payType)
	{
		for (GlobalEnums$PayType type : values())
		{
			if (type.getPayType().equalsIgnoreCase(payType))
				return type;
		}
		return WX;
	}

	public String getCmpCode()
	{
		return this.cmpCode;
	}

	public int getOrderNo()
	{
		return this.orderNo;
	}

	public int getPayIcon()
	{
		return this.payIcon;
	}

	public int getPayName()
	{
		return this.payName;
	}

	public String getPayType()
	{
		return this.payType;
	}
}
