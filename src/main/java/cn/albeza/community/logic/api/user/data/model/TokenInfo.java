/*
 * Holds a token returned by a refresh: its owner's user ID, the token, its expiry in milliseconds
 * and as formatted text, and an update time. TokenMgr keeps it only when its user ID matches the
 * logged-in session's, and then gives it to the session to store.
 */
package cn.albeza.community.logic.api.user.data.model;

import java.io.Serializable;

public class TokenInfo implements Serializable {

	private static final long serialVersionUID = -4220431998872767898L;

	/**
	 * TokenMgr.handleRefreshSuccess compares this with the session's user ID; a null or different
	 * value means the whole token is discarded.
	 */
	private String userId;

	/** 用户标识 */
	private String userToken;
	/** 过期时间(毫秒) */
	private long userTokenExpire;
	/** 过期时间(格式化) */
	private String userTokenExpireDatetime;

	/** 更新时间 */
	private long userTokenUpdatetime;

	public String getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public long getUserTokenExpire() {
		return userTokenExpire;
	}

	public String getUserTokenExpireDatetime() {
		return userTokenExpireDatetime;
	}

	public long getUserTokenUpdatetime() {
		return userTokenUpdatetime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setUserTokenExpire(long userTokenExpire) {
		this.userTokenExpire = userTokenExpire;
	}

	public void setUserTokenExpireDatetime(String userTokenExpireDatetime) {
		this.userTokenExpireDatetime = userTokenExpireDatetime;
	}

	public void setUserTokenUpdatetime(long userTokenUpdatetime) {
		this.userTokenUpdatetime = userTokenUpdatetime;
	}

	/**
	 * The update time is not printed, and the output starts with Object's class-and-hash string.
	 */
	public String toString() {
		StringBuffer sBuffer = new StringBuffer().append("TokenInfo [")
				.append("userId = " + userId).append(",userToken = " + userToken)
				.append(",userTokenExpire = " + userTokenExpire)
				.append(",userTokenExpireDatetime = " + userTokenExpireDatetime)
				.append("]");
		return super.toString() + sBuffer.toString();
	}
}
