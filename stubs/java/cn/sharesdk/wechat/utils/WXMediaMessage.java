/*
 * Stand-in for cn.sharesdk.wechat.utils.WXMediaMessage (ShareSDK is not served by Maven
 * Central). A message from WeChat; the app reads its media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public Object mediaObject;
}
