package cn.albeza.community.common;

public enum GlobalEnums$FileType {
	/**
	 * No codes are attached; callers can rely only on name() and ordinal().
	 */
	USERPHOTO, NOTICE, REPAIR, COMPLAINT, COMMUNITYHOUSE, COMMUNITY, ACTIVITY,SHOPPING,HOUSESALE,FLEAMARKET,UNIVERSAL;
}
