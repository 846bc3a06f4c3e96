package cn.albeza.community.common;

/**
 * @Description: 数据状态类型
 * 
 */
public enum GlobalEnums$DataStatusType {
	/**
	 * Plain state constants with no codes or lookup method.
	 */
	LOADING, NORMAL, EMPTY, ERROR
}
