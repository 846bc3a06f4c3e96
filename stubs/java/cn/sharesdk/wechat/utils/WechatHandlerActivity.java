/*
 * Stand-in for cn.sharesdk.wechat.utils.WechatHandlerActivity (ShareSDK is not served by Maven
 * Central). The screen WeChat opens to hand a message to the app. No WeChat runs here, so a
 * message can only come in the starting intent: an "extInfo" extra is handed to
 * onShowMessageFromWXReq as an app-extend message, any other start to onGetMessageFromWXReq.
 * The screen then closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extInfo = getIntent().getStringExtra("extInfo");
		WXMediaMessage msg = new WXMediaMessage();
		if (extInfo != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = extInfo;
			msg.mediaObject = obj;
			onShowMessageFromWXReq(msg);
		} else {
			onGetMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
