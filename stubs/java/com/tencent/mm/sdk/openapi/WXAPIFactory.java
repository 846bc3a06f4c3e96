/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the WeChat SDK (not served by Maven
 * Central). WeChat pay is a billing service, so this stand-in answers unpaid: sendReq records
 * the request in sentReqs and opens the app's wxapi.WXPayEntryActivity with a pay answer whose
 * errCode is -1 (not paid). Only a test's own call to setPaid(prepayId) makes the answer for
 * that prepay id 0 (paid). Nothing leaves the machine.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WXAPIFactory {

	/** Every request sent so far, oldest first. */
	public static final List<BaseReq> sentReqs = new ArrayList<BaseReq>();

	/** Every app id registered so far (registerApp). */
	public static final List<String> registeredAppIds = new ArrayList<String>();

	private static final Set<String> paidPrepayIds = new HashSet<String>();

	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	/** For tests only: the pay request with this prepay id is answered as paid. */
	public static void setPaid(String prepayId) {
		paidPrepayIds.add(prepayId);
	}

	/** For tests only: forgets the requests sent and the prepay ids set paid (a fresh WeChat). */
	public static void reset() {
		sentReqs.clear();
		registeredAppIds.clear();
		paidPrepayIds.clear();
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registeredAppIds.add(id);
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				sentReqs.add(req);
				if (req instanceof PayReq) {
					boolean paid = paidPrepayIds.contains(((PayReq) req).prepayId);
					Intent intent = new Intent();
					intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(EXTRA_TYPE, req.getType());
					intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -1);
					context.startActivity(intent);
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
					return false;
				}
				handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, -1)));
				return true;
			}
		};
	}
}
