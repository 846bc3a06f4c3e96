/*
 * Serializable carrier for one binding submission: the member and record ids, the building, unit
 * and room, the person's identity, name and phone, and the SMS code. Every field is a string with
 * a plain getter and setter, so the class checks no format or presence, and each field stays null
 * until set.
 */
package cn.albeza.community.logic.api.property.data.model;

import java.io.Serializable;

/**
 * 房屋绑定信息：HouseBindingRequest 把它连同短信验证码一起发送。
 */
public class NeighborhoodBoundInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6385258005338050065L;

	/** 会员id */
	private String memberId;
	/** 小区id，作为 xqNo 发送 */
	private String ID;
	/** 绑定记录id */
	private String beanId;
	/** 楼栋 */
	private String floorNumber;
	/** 单元 */
	private String unitNumber;
	/** 房号 */
	private String roomNumber;
	/** 身份 */
	private String identity;
	/** 姓名 */
	private String userName;
	/** 手机号 */
	private String userPhone;
	/** 短信验证码 */
	private String SMSCode;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * The getter keeps the field's capitalised name, so it is getID rather than the getId used by
	 * NeighborhoodInfo.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public String getFloorNumber() {
		return floorNumber;
	}

	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * Accessor names follow the upper-case field, giving getSMSCode and setSMSCode.
	 */
	public String getSMSCode() {
		return SMSCode;
	}

	public void setSMSCode(String SMSCode) {
		this.SMSCode = SMSCode;
	}

}
