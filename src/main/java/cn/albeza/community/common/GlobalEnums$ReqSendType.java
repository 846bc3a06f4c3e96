package cn.albeza.community.common;

public enum GlobalEnums$ReqSendType {
	/**
	 * A two-way switch with no codes; ordinal() follows declaration order.
	 */
	FOREGROUND, BACKGROUND
}
