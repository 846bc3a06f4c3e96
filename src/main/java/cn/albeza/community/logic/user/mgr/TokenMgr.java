/*
 * Keeps a logged-in user's token fresh. startRefreshTask either refreshes at once or posts a
 * delayed message to handler, with the delay worked out by getNextTimerDelay from the session's
 * token expiry and update time. refreshToken sends the request through UserLogic and marks the
 * state RUNNING. Responses reach handleRefreshSuccess or handleRefreshFailed; both drop any
 * response whose invoker differs from invokerId, reset the state to INIT and may post a new
 * LOW-priority timer. init must supply a Context before refreshToken sends anything.
 */
package cn.albeza.community.logic.user.mgr;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateUtils;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.user.data.model.RefreshTokenReqInfo;
import cn.albeza.community.logic.api.user.data.model.TokenInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.user.UserLogic;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.Md5Utils;
import cn.albeza.platform.util.StringUtils;

public final class TokenMgr {
	private static volatile TokenMgr instance;
	private Context context;
	private RefreshState refreshState = RefreshState.INIT;
	/**
	 * Tags each refresh request. refreshToken replaces it with the current time just before
	 * sending, so responses to older requests fail the equality check in the handle methods and
	 * are ignored.
	 */
	private String invokerId = String.valueOf(System.currentTimeMillis());
	private String refreshRequestId;

	/** 处理刷新计时及刷新结果的消息 */
	private Handler handler = new Handler(new TokenHandlerCallback(this));

	private UserLogic userLogic;

	private TokenMgr() {
		userLogic = LogicManager.getLogicByClass(UserLogic.class);
		MessageManager.getInstance().addHandler(handler);
	}

	/** 刷新成功 */
	final void handleRefreshSuccess(RespInfo respInfo) {
		// A response from an earlier request or another invoker is dropped without changing any
		// state.
		if (respInfo == null || !invokerId.equals(respInfo.getInvoker())) {
			return;
		}
		Logger.e("TokenMgr", "onRefreshSuccess");
		// Reset before the session checks, so a discarded token still leaves startRefreshTask free
		// to run.
		refreshState = RefreshState.INIT;
		TokenInfo tokenInfo = (TokenInfo) respInfo.getData();
		
		if (tokenInfo != null && UserSession.getInstance().isLogined()) {
			String userId = UserSession.getInstance().getUserID();
			if (!StringUtils.isNEmpty(userId) && userId.equals(tokenInfo.getUserId())) {
				UserSession.getInstance().saveTokenInfo(tokenInfo);
				// A new timer is set only on this path; when the token is discarded, refreshToken
				// has already cancelled the timer, so none stays pending.
				startRefreshTask(TaskPriority.LOW);
			}
		}
	}
	
	/** 取消刷新计时器 */
	private void cancelTimer() {
		handler.removeMessages(536870936);
	}

	/** 刷新失败 */
	final void handleRefreshFailed(RespInfo respInfo) {
		if (respInfo == null || !invokerId.equals(respInfo.getInvoker())) {
			return;
		}
		refreshState = RefreshState.INIT;
		Logger.e("TokenMgr", "onRefreshFailed & reason:"
				+ respInfo.getErrorMsg());
		// A failure is retried through the timer, not at once.
		startRefreshTask(TaskPriority.LOW);
	}

	/** 获取计时器延时,并格式化日志 */
	private long getNextTimerDelay() {
		/** 下次刷新间隔(毫秒) */
		long nextTimer = DateUtils.MINUTE_IN_MILLIS * 2;

		long tokenExpire = UserSession.getInstance()
				.getUserTokenExpire();
		Logger.d("TokenMgr", "getNextTimer() & tokenExpire = "
				+ tokenExpire);

		// A zero or negative expiry gives no basis for a schedule, so the two-minute default is
		// kept.
		if (tokenExpire <= 0) {
			Logger.e("TokenMgr",
					"tokenExpire exception, so reset the timer.");
		} else {
			long runningDuration = SystemClock.elapsedRealtime()
					- UserSession.getInstance().getUserTokenUpdatetime();
			/** token内部过期时间(毫秒) */
			long innerTotalExpiredDuration = tokenExpire
					- getExpireReserve();
			// Example: a 60-minute expiry minus the 2-minute reserve leaves 58 minutes; after 10
			// minutes running, 10 < 29, so the timer is 29 - 10 = 19 minutes.
			if (runningDuration < innerTotalExpiredDuration / 2) {
				Logger.i("TokenMgr", "less than half expire.");
				nextTimer = innerTotalExpiredDuration / 2 - runningDuration;
			} else {
				Logger.i("TokenMgr", "greater than half expire.");
				// Past the halfway point, it waits half of what is left: at 40 of 58 minutes that
				// is (58 - 40) / 2 = 9 minutes. Past 58 minutes the result is negative and falls
				// through to the reset below.
				nextTimer = (innerTotalExpiredDuration - runningDuration) / 2;
			}
			if (nextTimer <= 0) {
				Logger.e("TokenMgr",
						"next timer is less than zero, so reset the timer.");
				nextTimer = DateUtils.MINUTE_IN_MILLIS * 2;
			}
		}

		Logger.d("TokenMgr",
				"nextTimer = "
						+ nextTimer
						+ ", format timer = "
						+ cn.albeza.community.utils.DateUtils.getWaitTimeFromDay2Second(nextTimer,
								"[%s day]:[%s hour]:[%s minue]:[%s second]"));
		return nextTimer;
	}

	/** 是否已进入有效期的最后四分之一 */
	private boolean shouldRefreshNow() {
		long runningDuration = SystemClock.elapsedRealtime()
				- UserSession.getInstance().getUserTokenUpdatetime();
		long innerTotalExpiredDuration = UserSession.getInstance()
				.getUserTokenExpire() - getExpireReserve();
		Logger.d("TokenMgr", "runningDuration = " + runningDuration
				+ ", innerTotalExpiredDuration = "
				+ innerTotalExpiredDuration);
		// Example: with 58 usable minutes, 43.5 minutes running gives exactly 0.75 and triggers a
		// refresh now. The float cast keeps long division from cutting the ratio to 0.
		return (float) runningDuration / innerTotalExpiredDuration >= 0.75f;
	}

	/** 获取提前过期的时间 */
	private long getExpireReserve() {
		long reservedMills = DateUtils.MINUTE_IN_MILLIS * 2;
		long tokenExpire = UserSession.getInstance()
				.getUserTokenExpire();
		// Expiries of two minutes or less get no reserve, so the usable span is not cut to zero or
		// below.
		if (tokenExpire <= reservedMills) {// 时间特别短
			return 0;
		} else {
			return reservedMills;
		}
	}

	final void refreshToken() {
		cancelTimer();
		if (context == null || refreshState == RefreshState.RUNNING
				|| !UserSession.getInstance().isLogined()) {
			return;
		}
		refreshState = RefreshState.RUNNING;
		String userId = UserSession.getInstance().getUserID();
		String userToken = UserSession.getInstance().getUserToken();
		// The key is the MD5 of the user ID, the token and a fixed suffix, joined in that order.
		String key = Md5Utils.getMD5String(userId + userToken
				+ "sessionkey");

		RefreshTokenReqInfo reqBean = new RefreshTokenReqInfo();
		reqBean.setUserId(userId);
		reqBean.setOldToken(userToken);
		reqBean.setKey(key);

		reqBean.setDeviceInfo(KeyboardUtils.getDeviceAppInfo(context,
				UserSession.getInstance().getUserPhone()));
		invokerId = String.valueOf(System.currentTimeMillis());
		refreshRequestId = userLogic.refreshUserToken(invokerId,
				reqBean);
	}

	public static TokenMgr getInstance() {
		if (instance == null) {
			synchronized (TokenMgr.class) {
				if (instance == null) {
					instance = new TokenMgr();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void startRefreshTask() {
		startRefreshTask(TaskPriority.LOW);
	}

	public void startRefreshTask(TaskPriority priority) {
		// Returns when logged out or while a refresh is in flight; the response handlers reset the
		// state and normally schedule the next timer.
		if (!UserSession.getInstance().isLogined() || refreshState == RefreshState.RUNNING) {
			return;
		}
		switch (priority) {
		case HIGH:
			Logger.e("TokenMgr",
					"TaskPriority is HIGH, so refresh now.");
			refreshToken();
			break;

		case MIDDLE:
			if (shouldRefreshNow()) {
				Logger.i("TokenMgr", "TaskPriority is MIDDLE and current is last quarter, so refresh now.");
				refreshToken();
			} else {
				Logger.i("TokenMgr", "TaskPriority is MIDDLE and current is not last quarter, so refresh by timer.");
				long nextTimer = getNextTimerDelay();
				// Cancelling before posting means a repeat call replaces the pending timer instead
				// of adding a second one.
				cancelTimer();
				handler.sendEmptyMessageDelayed(536870936,
						nextTimer);
			}
			break;

		case LOW:
			Logger.e("TokenMgr",
					"TaskPriority is LOW, so refresh by timer.");
			long nextTimer = getNextTimerDelay();
			cancelTimer();
			handler.sendEmptyMessageDelayed(536870936,
					nextTimer);
			break;

		default:
			break;

		}
	}

	/** 停止Token的自动刷新 */
	public void stopRefreshTask() {
		cancelTimer();
		// refreshRequestId is still null if no refresh has been sent yet. Resetting to INIT
		// afterwards lets the next start run.
		userLogic.cancelRequest(refreshRequestId);
		refreshState = RefreshState.INIT;
	}

	/** 刷新状态 */
	static enum RefreshState {
		/** 空闲 */
		INIT,
		/** 刷新中 */
		RUNNING;
	}

	/** 任务优先级 */
	public static enum TaskPriority {
		/** 高 */
		HIGH,
		/** 中 */
		MIDDLE,
		/** 低 */
		LOW;
	}
}
