package cn.albeza.community.common;

public enum GlobalEnums$CommentType {
	/**
	 * These constants carry no codes, so reordering them changes ordinal() for any code that uses
	 * it.
	 */
	NOTICE, REPAIR, COMPLAINT, COMMUNITYHOUSE, UNIVERSAL,COMMUNITY,ACTIVITY
}
