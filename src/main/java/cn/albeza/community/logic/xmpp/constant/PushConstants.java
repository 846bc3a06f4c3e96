package cn.albeza.community.logic.xmpp.constant;

/** 推送常量 */
public final class PushConstants {

	/** 通知来源 */
	public enum NotificationSource {
		/** 应用自己发出的通知 */
		CUSTOM
	}
}
