package cn.albeza.community.common;

public enum GlobalEnums$WalletTradeType
{
	/**
	 * Values are lowercase keys, some with digit suffixes such as "payment6011", and each maps to
	 * a display label.
	 */
	CZ_RECHARGEING("cz_rechargeing", "充值中"), DC_RECHARGE("dc_recharge", "线下代充"), CZ_RECHARGE("cz_recharge",
			"网上充值"), PAYMENT("payment", "支付"), PAYMENT0000("payment0000", "购物"), PAYMENT4("payment4", "手机充值"), PAYMENT5(
			"payment5", "支付交通罚款"), PAYMENT6011("payment6011", "支付水费"), PAYMENT6012("payment6012", "支付电费"), PAYMENT6013(
			"payment6013", "支付煤气费"), PAYMENT6031("payment6031", "支付物业费"), PAYMENT6032("payment6032",
			"支付停车费"), REFUND("refund", "退款");

	private String value;
	private String text;

	private GlobalEnums$WalletTradeType(String value, String text)
	{
		this.value = value;
		this.text = text;
	}

	/**
	 * Exact, case-sensitive match. Null or unknown keys default to CZ_RECHARGE rather than null.
	 */
	public static GlobalEnums$WalletTradeType enumOf(String value)
	{
		for (GlobalEnums$WalletTradeType type : values())
		{
			if (type.value.equals(value))
				return type;
		}
		return CZ_RECHARGE;
	}

	public String getText()
	{
		return this.text;
	}

	public String getVal()
	{
		return this.value;
	}
}
