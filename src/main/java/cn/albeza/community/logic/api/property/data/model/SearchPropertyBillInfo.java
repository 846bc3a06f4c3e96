/*
 * Serializable bag of query parameters: user id and phone, a consume type, the xqNo, wyNo,
 * buildNo, unitNo and houseNo keys, and a city id. All nine fields are strings with plain getters
 * and setters and default to null, so whatever builds a request decides which ones must be set.
 */
package cn.albeza.community.logic.api.property.data.model;

import java.io.Serializable;

/**
 * 物业费账单的查询条件。
 */
public class SearchPropertyBillInfo implements Serializable {

	private static final long serialVersionUID = 5985575729584946442L;

	private String userId;
	/**
	 * Kept as a string, so formatting such as leading zeros is preserved.
	 */
	private String userPhone;
	private String consumeType;
	private String xqNo;
	private String wyNo;
	private String buildNo;
	private String unitNo;
	private String houseNo;
	private String cityId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getConsumeType() {
		return consumeType;
	}

	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}

	public String getXqNo() {
		return xqNo;
	}

	public void setXqNo(String xqNo) {
		this.xqNo = xqNo;
	}

	public String getWyNo() {
		return wyNo;
	}

	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}

	public String getBuildNo() {
		return buildNo;
	}

	public void setBuildNo(String buildNo) {
		this.buildNo = buildNo;
	}

	public String getUnitNo() {
		return unitNo;
	}

	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}

	public String getHouseNo() {
		return houseNo;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

}
