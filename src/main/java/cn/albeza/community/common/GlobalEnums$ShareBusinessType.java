package cn.albeza.community.common;

public enum GlobalEnums$ShareBusinessType{
	/**
	 * Plain constants without codes; there is no lookup method.
	 */
	NOTICE,PASS,HOUSE,INVOTE
}
