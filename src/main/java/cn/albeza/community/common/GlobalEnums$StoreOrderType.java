package cn.albeza.community.common;

public enum GlobalEnums$StoreOrderType
{
	/**
	 * Each entry's code differs from its constant name, e.g. LATEST carries "AWAY_NEAREST".
	 */
	DEFUALT(0, 2131034377, "LATEST_RELEASE"), INTELLIGENT(1, 2131034378, "HIGHEST_EVALUATION"), LATEST(2, 2131034379,
			"AWAY_NEAREST");

	private int value;
	private int textId;
	private String code;

	private GlobalEnums$StoreOrderType(int value, int textId, String code)
	{
		this.value = value;
		this.textId = textId;
		this.code = code;
	}

	public String getCode()
	{
		return this.code;
	}

	public int getTextId()
	{
		return this.textId;
	}

	public int getValue()
	{
		return this.value;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
}
