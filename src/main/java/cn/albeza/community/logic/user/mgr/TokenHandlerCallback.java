/*
 * Routes TokenMgr's messages: the refresh-timer code starts a refresh, and the two reply codes go
 * to the success and failure handlers.
 */
package cn.albeza.community.logic.user.mgr;

import android.os.Handler;
import android.os.Message;

import cn.albeza.community.logic.basic.RespInfo;

/** 处理TokenMgr的刷新计时消息及刷新结果消息 */
final class TokenHandlerCallback implements Handler.Callback {
	final TokenMgr owner;

	TokenHandlerCallback(TokenMgr owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 536870936:// 计时到，刷新token
			owner.refreshToken();
			return true;
		case 536870937:// 刷新成功
			// RefreshTokenCallback puts a RespInfo in obj for both reply codes, which these casts
			// rely on.
			owner.handleRefreshSuccess((RespInfo) msg.obj);
			return true;
		case 536870938:// 刷新失败
			owner.handleRefreshFailed((RespInfo) msg.obj);
			return true;
		default:
			// Returning false lets the Handler fall back to its own handleMessage.
			return false;
		}
	}
}
