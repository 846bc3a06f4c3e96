package cn.albeza.community.common;

/**
 * @Description: 订单状态
 * 
 */
public enum GlobalEnums$OrderStatus {
	/**
	 * Codes do not rise in declaration order: WAIT_SEND is "0120" while WAIT_PAY is "0130".
	 * Compare codes only for equality.
	 */
	WAIT_PAY("0130", "待支付", 2130837859),
	CANCELED("0131", "已取消", 2130837858),
	WAIT_SEND("0120", "已支付", 2130837860),
	WAIT_RECEIVE("0170", "待收货", 2130837860),
	WAIT_EVA("0180", "待评价 ", 2130837858),
	FINISHED("0182", "已完成", 2130837858);

	private String code;

	private String text;

	private int iconId;

	private GlobalEnums$OrderStatus(String code, String text, int iconId) {
		this.code = code;
		this.text = text;
		this.iconId = iconId;
	}

	/**
	 * Case-insensitive lookup. Unknown or null codes return null.
	 */
	public static GlobalEnums$OrderStatus enumOf(String code) {
		for (GlobalEnums$OrderStatus s : values()) {
			if (s.code.equalsIgnoreCase(code)) {
				return s;
			}
		}
		return null;
	}

	public static String getText(String code) {
		GlobalEnums$OrderStatus status = enumOf(code);
		if (status != null) {
			return status.text;
		}
		return null;
	}

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

	public int getIconId() {
		return iconId;
	}
}
