package cn.albeza.community.common;

/**
 * @Description: 支付状态
 * 
 */
public enum GlobalEnums$OrderPayStatus {
	/**
	 * Codes are four-digit strings from "0410" to "0470", and text is the display label.
	 */
	ORDER_PAYSTATUS_PAYING("0410", "待支付"), 
	ORDER_PAYSTATUS_SUCCESS("0420", "支付完成"), 
	ORDER_PAYSTATUS_CANCELLED("0430", "支付取消"), 
	ORDER_PAYSTATUS_CASH_PAYING("0450", "货到付款未支付"), 
	ORDER_PAYSTATUS_CASH_SUCCESS("0460", "货到付款已支付"), 
	ORDER_PAYSTATUS_CASH_NORETURN("0470", "货到付款无需退款");

	private String code;

	private String text;

	private GlobalEnums$OrderPayStatus(String code, String text) {
		this.code = code;
		this.text = text;
	}

	/**
	 * Case-insensitive match on code. Null or unknown codes return null, and getText then returns
	 * null too.
	 */
	public static GlobalEnums$OrderPayStatus enumOf(String code) {
		for (GlobalEnums$OrderPayStatus s : values()) {
			if (s.code.equalsIgnoreCase(code)) {
				return s;
			}
		}
		return null;
	}

	public static String getText(String code) {
		GlobalEnums$OrderPayStatus status = enumOf(code);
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
}
