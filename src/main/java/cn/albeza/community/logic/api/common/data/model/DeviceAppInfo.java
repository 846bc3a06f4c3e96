/*
 * Holds a phone number, device model, OS version and app version as a plain serializable bean.
 * Each value is stored and returned unchanged through its own accessor pair, with no validation.
 */
package cn.albeza.community.logic.api.common.data.model;

import java.io.Serializable;

/** 设备及应用信息 */
public class DeviceAppInfo implements Serializable {

	/**
	 * Keeping this id fixed lets older serialized instances still load. Changing it makes them
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String phone;
	private String deviceModel;
	private String osVersion;
	private String appVersionName;
	/**
	 * A primitive int, so an unset version code reads as 0 rather than null.
	 */
	private int appVersionCode;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}
}
