package cn.albeza.community.common;

/**
 * @Description: 类型
 * 
 */
public enum GlobalEnums$ActivityType {// 1 话题 2 租房 3 社区问答 4 小区报事 5 小区活动 6 跳蚤市场
	TOPIC("1"), RENTHOUSE("2"), QUESTION("3"), REPORT("4"), COMMUNITY("5"), FLEAMARKET("6"),SUGGEST("7");

	private String value;

	private GlobalEnums$ActivityType(String value) {
		this.value = value;
	}

	public String getVal() {
		return value;
	}

	/**
	 * Exact, case-sensitive match on the string code. Unknown or null codes fall back to
	 * RENTHOUSE, so this never returns null.
	 */
	public static GlobalEnums$ActivityType enumOf(String value) {
		for (final GlobalEnums$ActivityType type : GlobalEnums$ActivityType.values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		return GlobalEnums$ActivityType.RENTHOUSE;
	}

}
