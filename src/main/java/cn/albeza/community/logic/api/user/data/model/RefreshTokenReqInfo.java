/*
 * Request body for a token refresh. It carries the user ID, the current token, a key derived from
 * both, and device details; toString leaves out the key and the device.
 */
package cn.albeza.community.logic.api.user.data.model;

import cn.albeza.community.logic.api.common.data.model.DeviceAppInfo;

import java.io.Serializable;

public class RefreshTokenReqInfo implements Serializable {

	private static final long serialVersionUID = -4220431998872769068L;

	private String userId;

	private String oldToken;

	/**
	 * TokenMgr.refreshToken fills this with an MD5 of the user ID, the old token and a fixed
	 * suffix.
	 */
	private String key;

	private DeviceAppInfo deviceInfo;

	public DeviceAppInfo getDeviceInfo() {
		return deviceInfo;
	}

	public String getKey() {
		return key;
	}

	public String getOldToken() {
		return oldToken;
	}

	public String getUserId() {
		return userId;
	}

	public void setDeviceInfo(DeviceAppInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOldToken(String oldToken) {
		this.oldToken = oldToken;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String toString() {
		// super.toString() is Object's class-and-hash form, so the output starts with that before
		// the bracketed fields.
		StringBuffer sBuffer = new StringBuffer().append("RefreshTokenReqInfo [")
				.append("userId = " + userId).append(",oldToken = " + oldToken).append("]");
		return super.toString() + sBuffer.toString();
	}
}
