/*
 * Serializable bean for one payment or bill record: its kind as a GlobalEnums.PayStatType,
 * amounts, progress, the payer's account and contact details, order number and parking or usage
 * details. All fields are private, with plain getters and setters that store and return values
 * unchanged, so any parsing or formatting happens in the callers. Money-like values such as money,
 * percent and payMent are doubles, while counts and flags such as payMonths and preapidFlag are
 * kept as strings.
 */
package cn.albeza.community.logic.api.common.data.model;

import cn.albeza.community.common.GlobalEnums;

import java.io.Serializable;

public class PayStatInfo implements Serializable {

	private static final long serialVersionUID = -113985831021438384L;

	/**
	 * Enum kind of record; it stays null until setType is called.
	 */
	private GlobalEnums.PayStatType type;// 种类
	private String status;// 状态
	private double money;// 金额
	/**
	 * Stored as given; no range such as 0 to 1 or 0 to 100 is enforced.
	 */
	private double percent;// 进度
	private String userNumber;// 用户编号
	private String chargingUnit;// 费用单位
	/**
	 * Kept as a string, not a boolean; its accepted values are not checked here.
	 */
	private String preapidFlag;// 是否预缴
	private String payMonths;// 缴费月数
	private String address;// 地址
	private String dateUpdate;// 更新日期
	private String phone;// 手机号码
	private String name;// 姓名
	private String licenseNumber;// 车牌号
	private String orderId;  // 订单编号
	private String consumeCycle;// 耗电周期
	private String parkingType;// 车位类型
	/**
	 * Separate total from money; nothing here computes one from the other or from payMonths.
	 */
	private double payMent;// 合计缴纳金额

	public String getAddress() {
		return address;
	}

	public String getChargingUnit() {
		return chargingUnit;
	}

	public String getConsumeCycle() {
		return consumeCycle;
	}

	public String getDateUpdate() {
		return dateUpdate;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public double getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getParkingType() {
		return parkingType;
	}

	public double getPayMent() {
		return payMent;
	}

	public String getPayMonths() {
		return payMonths;
	}

	public double getPercent() {
		return percent;
	}

	public String getPhone() {
		return phone;
	}

	public String getPreapidFlag() {
		return preapidFlag;
	}

	public String getStatus() {
		return status;
	}

	public GlobalEnums.PayStatType getType() {
		return type;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setChargingUnit(String chargingUnit) {
		this.chargingUnit = chargingUnit;
	}

	public void setConsumeCycle(String consumeCycle) {
		this.consumeCycle = consumeCycle;
	}

	public void setDateUpdate(String dateUpdate) {
		this.dateUpdate = dateUpdate;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setParkingType(String parkingType) {
		this.parkingType = parkingType;
	}

	public void setPayMent(double payMent) {
		this.payMent = payMent;
	}

	public void setPayMonths(String payMonths) {
		this.payMonths = payMonths;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPreapidFlag(String preapidFlag) {
		this.preapidFlag = preapidFlag;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(GlobalEnums.PayStatType type) {
		this.type = type;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}
	
	/**
	 * Builds a debug string prefixed with Object's class-and-hash text, then lists type, amounts,
	 * account, name, address, status, update date and orderId inside the brackets.
	 */
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("PayStatInfo ["); 		str.append("type = " + type);
		str.append(",money = " + money); 	str.append(",percent = " + percent);
		str.append(",userNumber = " + userNumber); str.append(",chargingUnit = " + chargingUnit);
		str.append(",paymentTime = " + dateUpdate); str.append(",preapidFlag = " + preapidFlag);
		str.append(",payMonths = " + payMonths); 	str.append(",name = " + name);
		str.append(",address = " + address); 		str.append(",status = " + status);
		str.append(",dateUpdate = " + dateUpdate); str.append(",orderId = " + orderId);
		str.append("]");
		return super.toString() + str.toString();
	}
	
}
