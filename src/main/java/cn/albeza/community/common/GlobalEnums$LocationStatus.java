package cn.albeza.community.common;

/**
 * @Description: 定位状态类型
 */
public enum GlobalEnums$LocationStatus {
	/**
	 * Plain state constants with no codes or lookup method.
	 */
	LOCATIONING, SUCCESS, ERROR
}
