/*
 * Stand-in for cn.sharesdk.wechat.utils.WXAppExtendObject (ShareSDK is not served by Maven
 * Central). The app-extend payload of a WeChat message; the app shows its extInfo.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}
