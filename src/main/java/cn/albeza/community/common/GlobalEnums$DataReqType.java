package cn.albeza.community.common;

/**
 * @Description: 数据请求类型
 * 
 */
public enum GlobalEnums$DataReqType {
	/**
	 * Plain constants without codes; ordinal() follows declaration order.
	 */
	NONE, INIT, BACKGROUND_INIT, MORE, REFRESH
}
