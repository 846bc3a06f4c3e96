/*
 * Broadcast receiver that, each time it fires, creates a WeChat API handle without an app ID and
 * then registers the app under the ID from WxPayHelper.
 */
package cn.albeza.community.wxapi.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albeza.community.logic.pay.WxPayHelper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WxPayHelper.getAppId());
	}

}
