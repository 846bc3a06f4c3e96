/*
 * Holds one parking fee bill as serializable state: the payer's contact and member ids, car and
 * parking space details, the number of months, location codes, the monthly rent and the amount
 * due. The accessors store and return each value unchanged. Nothing here derives the amount due
 * from the rent and the month count.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * 停车费账单。
 */
public class ParkBillInfo implements Serializable {

	/**
	 * Fixed serial id. Altering it breaks deserialization of stored bills.
	 */
	private static final long serialVersionUID = 3582344527096732200L;

	private String userPhone;
	private String memberId;
	private String consumeType;
	/** 车牌号 */
	private String carNum;
	/** 车位类型 */
	private String carportType;
	/** 车辆信息id */
	private String infoId;
	/** 缴费月数 */
	private String month;
	/**
	 * communityId and communityName are set separately, and nothing keeps them matching.
	 */
	private String communityId;
	private String comapyanyId;
	private String communityName;
	private String xqNo;
	private String wyNo;
	private String cityId;
	private String buildNo;
	private String unitNo;
	private String houseNo;
	/** 月租 */
	private double price;
	/** 应交金额 */
	private double payment;

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getConsumeType() {
		return consumeType;
	}

	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getCarportType() {
		return carportType;
	}

	public void setCarportType(String carportType) {
		this.carportType = carportType;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	/**
	 * The month count is a String. Any arithmetic with price needs Integer.parseInt first, which
	 * throws NumberFormatException on null or non-digit text.
	 */
	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getComapyanyId() {
		return comapyanyId;
	}

	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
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

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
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

	/**
	 * price and payment are independent stored doubles, so setting price or month never updates
	 * payment. With 3 months at 200.0, payment still reads whatever was last set, not 600.0.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * 0.0 until set. As a binary double it holds amounts like 0.1 inexactly.
	 */
	public double getPayment() {
		return payment;
	}

	public void setPayment(double payment) {
		this.payment = payment;
	}

}
