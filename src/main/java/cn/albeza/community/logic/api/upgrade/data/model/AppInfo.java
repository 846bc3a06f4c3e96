/*
 * A serializable holder of app and device upgrade details in which every field is kept as a raw
 * String, including size, version code and the force flag. By contrast, UpgradeInfo stores a typed
 * int, long and boolean. The getters and setters only copy values and do no conversion or checks,
 * so any parsing of these strings is left to whoever reads them.
 */
package cn.albeza.community.logic.api.upgrade.data.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
	private static final long serialVersionUID = -8396953629640955461L;
	private String code;
	private String deviceType;
	private String deviceId;
	private String deviceName;
	private String versionName;
	/**
	 * Kept as text, unlike the int versionCode in UpgradeInfo, so callers must convert it before
	 * comparing versions.
	 */
	private String versionCode;
	/**
	 * A size in text form; nothing here checks that it is numeric.
	 */
	private String upgradesize;
	private String upgradeurl;
	/**
	 * Stored as the server's raw marker string; UpgradeInfo turns the same kind of value into a
	 * boolean by comparing it with "Y".
	 */
	private String isforceupgrade;
	private String description;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getIsforceupgrade() {
		return isforceupgrade;
	}

	public String getUpgradesize() {
		return upgradesize;
	}

	public String getUpgradeurl() {
		return upgradeurl;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setIsforceupgrade(String isforceupgrade) {
		this.isforceupgrade = isforceupgrade;
	}

	public void setUpgradesize(String upgradesize) {
		this.upgradesize = upgradesize;
	}

	public void setUpgradeurl(String upgradeurl) {
		this.upgradeurl = upgradeurl;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// code comes last in the printed text even though it is the first field, and every field
		// prints as "null" when unset.
		sb.append("AppInfo[").append("deviceType=" + deviceType).append(", deviceId=" + deviceId).append(", deviceName=" + deviceName).append(", versionName=" + versionName).append(", versionCode=" + versionCode).append(", upgradesize=" + upgradesize).append(", upgradeurl=" + upgradeurl).append(", isforceupgrade=" + isforceupgrade).append(", description=" + description).append(", code=" + code)
		        .append("]");
		return sb.toString();
	}

}
