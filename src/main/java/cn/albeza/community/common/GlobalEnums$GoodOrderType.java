package cn.albeza.community.common;

// 商品列表下拉排序类型
public enum GlobalEnums$GoodOrderType {
	/**
	 * Each entry carries a code that differs from its constant name, e.g. INTELLIGENT carries
	 * "LOWEST_PRICE".
	 */
	DEFUALT(0, 2131034380, "LATEST_SHELVES"), INTELLIGENT(1, 2131034381, "LOWEST_PRICE"), LATEST(2,
			2131034382, "EVALUATION_HIGHEST");

	private int value;

	private int textId;

	private String code;

	private GlobalEnums$GoodOrderType(int value, int textId, String code) {
		this.value = value;
		this.textId = textId;
		this.code = code;
	}

	public int getTextId() {
		return textId;
	}

	public int getValue() {
		return value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
