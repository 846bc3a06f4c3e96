/*
 * Turns system broadcasts into token refresh scheduling. A connectivity change that leaves an
 * active, connected network asks TokenMgr for a MIDDLE-priority refresh, which refreshes at once
 * only in the token's last quarter. Unlocking the device schedules a LOW-priority timer. Other
 * actions are only logged.
 */
package cn.albeza.community.logic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.albeza.community.logic.user.mgr.TokenMgr;
import cn.albeza.community.logic.user.mgr.TokenMgr.TaskPriority;
import cn.albeza.platform.util.Logger;

/** 全局系统消息处理 */
public class GlobalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.e("GlobalReceiver", "onReceive & action = " + intent.getAction());
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {// 网络连接状态变化
			/* 没有任何网络 */
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Without the connectivity service or an active network there is nothing to refresh
			// over, so it returns.
			if (connMgr == null || connMgr.getActiveNetworkInfo() == null) {
				return;
			}

			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				TokenMgr.getInstance().startRefreshTask(TaskPriority.MIDDLE);
			}
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			TokenMgr.getInstance().startRefreshTask();
		}
	}
}
