package cn.albeza.community.common;

public enum GlobalEnums$MerchantType
{
	/**
	 * value holds the display label, and code holds the lookup key.
	 */
	PERIPHERAL_MERCHANT("周边商家", "peripheral_merchant"), CONVENIENT_SERVICE("便民服务", "convenient_service");

	private String value;
	private String code;

	private GlobalEnums$MerchantType(String value, String code)
	{
		this.value = value;
		this.code = code;
	}

	/**
	 * Matches on code, not value. An unknown or null code gives PERIPHERAL_MERCHANT.
	 */
	public static GlobalEnums$MerchantType enumOf(String code)
	{
		for (GlobalEnums$MerchantType type : values())
		{
			if (type.code.equals(code))
				return type;
		}
		return PERIPHERAL_MERCHANT;
	}

	public String getCode()
	{
		return this.code;
	}

	public String getVal()
	{
		return this.value;
	}
}
