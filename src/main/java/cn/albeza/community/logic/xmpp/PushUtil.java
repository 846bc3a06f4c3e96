/*
 * Logging helper that turns a Bundle into text, one newline-prefixed key:value entry per key; a
 * null bundle gives an empty string.
 */
package cn.albeza.community.logic.xmpp;

import android.os.Bundle;

/** 推送辅助工具类 */
public final class PushUtil {

	/** 把Bundle的键值列成文本，用于日志 */
	public static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				sb.append("\n").append(key).append(":").append(bundle.get(key));
			}
		}
		return sb.toString();
	}
}
