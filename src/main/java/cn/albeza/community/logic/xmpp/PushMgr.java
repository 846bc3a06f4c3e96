/*
 * Process-wide lazy singleton for push handling; a notification click opens the app through its
 * own launch intent, carrying the notification extras.
 */
package cn.albeza.community.logic.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.community.logic.xmpp.constant.PushConstants.NotificationSource;

/** 推送通知管理 */
public final class PushMgr {
	/**
	 * Volatile so the double-checked creation never hands another thread a partly built object.
	 */
	private static volatile PushMgr instance;

	private PushMgr() {
	}

	public static PushMgr getInstance() {
		if (instance == null) {
			synchronized (PushMgr.class) {
				if (instance == null) {
					instance = new PushMgr();
				}
			}
		}
		return instance;
	}

	/** 点击通知：带着通知的附加数据打开应用 */
	public void handleNotificationClick(Context context, Bundle extras, NotificationSource source) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without a launch intent for this package there is nothing to open, so the click is
		// dropped.
		if (intent == null) {
			return;
		}
		// Needed when the context is not an Activity, since starting an activity from other
		// contexts requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}
}
