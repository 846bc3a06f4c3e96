/*
 * Handles a tap on a push notification: it logs the extras, posts a fixed empty message through
 * MessageManager, then hands the extras to PushMgr as a CUSTOM-source click.
 */
package cn.albeza.community.logic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.community.logic.xmpp.PushMgr;
import cn.albeza.community.logic.xmpp.PushUtil;
import cn.albeza.community.logic.xmpp.constant.PushConstants.NotificationSource;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.Logger;

/**
 * push notification click processing.
 */
public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		Logger.d("NotificationReceiver", "notificetion click event, extras: " + PushUtil.printBundle(extras));
		// 通知界面由推送打开
		MessageManager.getInstance().sendEmptyMesage(268435488);
		// getExtras returns null when the intent carries no extras, and that value is passed on
		// unchanged.
		PushMgr.getInstance().handleNotificationClick(context, extras,
				NotificationSource.CUSTOM);
	}
}
