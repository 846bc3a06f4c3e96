package cn.albeza.community.wxapi.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albeza.community.logic.pay.WxPayHelper;

import com.tencent.a.b.g.a;
import com.tencent.a.b.g.c;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs on every matching broadcast. The app ID is supplied through registerApp, not at
		// creation.
		a api = c.createWXAPI(context, null);
        api.registerApp(WxPayHelper.getAppId());
	}

}
