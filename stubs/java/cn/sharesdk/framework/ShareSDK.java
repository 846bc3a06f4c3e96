/*
 * Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK is not served by Maven Central). The
 * app calls initSDK before each share; nothing is set up, since no share leaves the machine.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
