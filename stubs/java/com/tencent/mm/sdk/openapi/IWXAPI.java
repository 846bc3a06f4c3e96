/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPI of the WeChat SDK (not served by Maven
 * Central). The members the app calls; WXAPIFactory makes the one working copy.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
