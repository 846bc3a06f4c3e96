package cn.albeza.community.common;

/**
 * @Description: 排序类型
 * 
 */
public enum GlobalEnums$SortOrderType {
	/**
	 * DESC is 0 and ASC is 1, and text holds the lowercase keyword.
	 */
	DESC(0, "desc"), ASC(1, "asc");

	private int value;

	private String text;

	private GlobalEnums$SortOrderType(int value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public int getValue() {
		return value;
	}
}
