package cn.albeza.community.common;

public enum GlobalEnums$GoodsValidteStatus
{
	DOWN_MARKET("DOWN_MARKET"), ON_MARKET("ON_MARKET");

	private String code;

	private GlobalEnums$GoodsValidteStatus(String code)
	{
		this.code = code;
	}

	/**
	 * Case-insensitive match. Null or unknown codes default to DOWN_MARKET, never null.
	 */
	public static GlobalEnums$GoodsValidteStatus enumOf(String code)
	{
		for (GlobalEnums$GoodsValidteStatus status : values())
		{
			if (status.code.equalsIgnoreCase(code))
				return status;
		}
		return DOWN_MARKET;
	}

	public String getCode()
	{
		return this.code;
	}
}
