/*
 * Process-wide holder of the logged-in user, the current neighborhood and the latest token.
 * Everything except the token is backed by SpUtils preferences. Reads load the saved UserInfo
 * lazily on first use and cache it, so values persisted by saveUserInfo survive a restart. The
 * login flag is written through setLoginStatus and read back only by initUserInfo. The token lives
 * only in memory and is stamped with the boot-relative clock when saved.
 */
package cn.albeza.community.common;

import android.content.Context;
import android.os.SystemClock;

import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.user.data.model.TokenInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.utils.SpUtils;
import cn.albeza.platform.util.StringUtils;

public class UserSession {
	private Context context;
	
	private boolean logined = false;// 表示用户是否登录 

	/**
	 * Makes initUserInfo restore the saved login flag once per process; later calls leave logined
	 * alone.
	 */
	private boolean initialized = false;
	
	private UserInfo userInfo;
	
	private NeighborhoodInfo neighborhoodInfo;

	private TokenInfo tokenInfo;

	/**
	 * Only touches preferences while no user is cached; once loaded, the cached object is returned
	 * until saveUserInfo or cleanUserInfo replaces it.
	 */
	private void loadUserInfo() {
		if (userInfo == null) {
			userInfo = SpUtils.getObject("cur_login_user_info", UserInfo.class);
		}
	}
	
	private static volatile UserSession instance = null;

	private UserSession() {
	}
	
	/**
	 * Double-checked locking on the volatile field so concurrent first calls create one instance.
	 */
	public static UserSession getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				if (instance == null) {
					instance = new UserSession();
				}
			}
		}
		return instance;
	}

	/**
	 * 清除用户登录信息
	 */
	public void cleanUserInfo() {
		setLoginStatus(false);
		SpUtils.removeSPValue("cur_login_user_info");
		userInfo = null;
		neighborhoodInfo = null;
		stopUpgradeTask();
	}

	public NeighborhoodInfo getCurNeighborhoodInfo() {
		// Falls back to the neighborhood in the saved user and caches it; stays null when no user
		// is saved.
		if (neighborhoodInfo == null) {
			loadUserInfo();
			if (userInfo != null) {
				neighborhoodInfo = userInfo.getNeighborhoodInfo();
			}
		}
		return neighborhoodInfo;
	}

	/**
	 * 取用户帐号
	 * 
	 * @return String UserAccount or ""
	 */
	public String getUserAccount() {
		loadUserInfo();
		return userInfo == null ? "" : userInfo.getAccount();
	}

	/**
	 * 取用户ID
	 * 
	 * @return String UserId or ""
	 */
	public String getUserID() {
		loadUserInfo();
		return userInfo == null ? "" : userInfo.getUserId();
	}
	
	public UserInfo getUserInfo() {
		loadUserInfo();
		return userInfo;
	}
	
	/**
	 * 获取用户名
	 * @return String UserName or ""
	 */
	public String getUserName() {
		loadUserInfo();
		return userInfo == null ? "" : userInfo.getUserName();
	}
	
	/**
	 * Types 301, 302 and 303 each read their own preference key, and any other type returns "".
	 */
	public String getUserNumber(int urgencyType){
		String userNumber = "";
		switch (urgencyType) {
		case 301:
			userNumber = SpUtils.getStringSPValue("water_user_number_info");
			break;
		case 302:
			userNumber = SpUtils.getStringSPValue("electric_user_number_info");
			break;
		case 303:
			userNumber = SpUtils.getStringSPValue("gas_user_number_info");
			break;
		}
		return userNumber;
	}

	public String getUserPhone() {
		loadUserInfo();
		// Without a loaded user this gives "" even if a phone is stored; otherwise it reads the
		// phone saved by saveUserInfo.
		return userInfo == null ? "" : SpUtils.getStringSPValue("user_phone");
	}
	
	public String getUserToken() {
		return tokenInfo == null ? "" : tokenInfo.getUserToken();
	}

	/** token有效期(毫秒)，没有token时为0 */
	public long getUserTokenExpire() {
		return tokenInfo == null ? 0 : tokenInfo.getUserTokenExpire();
	}

	/** token保存时的开机时长(SystemClock.elapsedRealtime) */
	public long getUserTokenUpdatetime() {
		return tokenInfo == null ? 0 : tokenInfo.getUserTokenUpdatetime();
	}

	/** 保存刷新得到的token，并记下保存时刻 */
	public void saveTokenInfo(TokenInfo tokenInfo) {
		// The stamp uses SystemClock.elapsedRealtime, which counts from boot including sleep, to
		// match getUserTokenUpdatetime. The argument must be non-null, and its own update time is
		// overwritten.
		tokenInfo.setUserTokenUpdatetime(SystemClock.elapsedRealtime());
		this.tokenInfo = tokenInfo;
	}

	public boolean hasDefaultNeighborhood() {
		loadUserInfo();
		// True only for a saved user whose neighborhood has a non-empty id.
		return userInfo != null && userInfo.getNeighborhoodInfo() != null && StringUtils.isNotEmpty(userInfo.getNeighborhoodInfo().getId());
	}
	
	public void init(Context context) {
		this.context = context;
	}

	
	public void initUserInfo() {
		if (!initialized) {
			setLoginStatus(SpUtils.getBooleanSPValue("user_logined"));
			initialized = true;
		}
	}

	public boolean isCurNegighborhoodBinded() {
		loadUserInfo();
		// False when no user or no neighborhood is saved; otherwise the neighborhood's own bound
		// flag.
		return userInfo == null || userInfo.getNeighborhoodInfo() == null ? false : userInfo.getNeighborhoodInfo().isBinded();
	}

	/**
	 * 判断用户是否登录
	 * 
	 * @return true 已登录；false 未登录
	 */
	public boolean isLogined() {
		return logined;
	}

	public void saveUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		// The cached neighborhood is reset so it follows the new user. A null user removes the
		// three saved keys instead.
		neighborhoodInfo = null;
		if (userInfo != null) {
			neighborhoodInfo = userInfo.getNeighborhoodInfo();
			setLoginStatus(true);
			SpUtils.removeSPValue("cur_login_user_info");
			SpUtils.setSPValue("cur_login_user_info", userInfo);
			SpUtils.setSPValue("user_account", userInfo.getAccount());
			SpUtils.setSPValue("user_phone", userInfo.getPhone());
		} else {
			SpUtils.removeSPValue("cur_login_user_info");
			SpUtils.removeSPValue("user_account");
			SpUtils.removeSPValue("user_phone");
		}
	}
	
	public void saveUserNumber(String number,int urgencType){
		// Types other than 301, 302 and 303 store nothing.
		switch (urgencType) {
		case 301:
			SpUtils.setSPValue("water_user_number_info", number);
			break;
		case 302:
			SpUtils.setSPValue("electric_user_number_info", number);
			break;
		case 303:
			SpUtils.setSPValue("gas_user_number_info", number);
			break;
		}
	}
	

	public void setCurNeighborhoodInfo(NeighborhoodInfo neighborhoodInfo) {
		this.neighborhoodInfo = neighborhoodInfo;
		// A null neighborhood only clears the cache. A non-null one is written into the saved user
		// and persisted through saveUserInfo, which also marks the user logged in.
		if (this.neighborhoodInfo != null) {
			loadUserInfo();
			if (userInfo != null) {
				userInfo.setNeighborhoodInfo(this.neighborhoodInfo);
				saveUserInfo(userInfo);
			}
		}
	}

	/**
	 * 设置用户的登录状态
	 * 
	 * @param logined
	 *            用户是否已经登录：true 已登录；false 未登录
	 */
	public void setLoginStatus(boolean logined) {
		this.logined = logined;
		SpUtils.setSPValue("user_logined", logined);
	}
	
	public void stopUpgradeTask() {
	}
}
