/*
 * Holds one utility bill's details as serializable state: the paying unit, prepaid flag, bill type
 * code, user and contract numbers, location ids and the amount due. Each field is set and read
 * through its own accessor pair, with no validation or derived values. Codes such as the prepaid
 * flag and the type stay raw Strings.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * 水电燃气账单详情。
 */
public class BillDetailInfo implements Serializable {

	/**
	 * Explicit serial id. Keep it unchanged while the fields stay compatible, or stored instances
	 * will fail to deserialize.
	 */
	private static final long serialVersionUID = 1958843011721299510L;

	/** 缴费单位名 */
	private String name;
	private String remark;
	/** Y:可以预缴 N:不可以 */
	private String prepaidFlag;
	/**
	 * contNo and contentNo are separate fields with separate accessors, and setting one leaves the
	 * other unchanged.
	 */
	private String contNo;
	private String contentNo;
	/** 6011 水费、6012 电费、6013 燃气费 */
	private String type;
	private String billContent;
	/** 缴费单位id */
	private String billId;
	private String memberId;
	/** 用户编号 */
	private String userNum;
	private String chargingUnit;
	private String address;
	private String comapyanyId;
	private String comminityId;
	private String cityId;
	private String houseNo;
	private String buildingNo;
	private String userPhone;
	/** 应交金额 */
	private double payment;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrepaidFlag() {
		return prepaidFlag;
	}

	public void setPrepaidFlag(String prepaidFlag) {
		this.prepaidFlag = prepaidFlag;
	}

	public String getContNo() {
		return contNo;
	}

	public void setContNo(String contNo) {
		this.contNo = contNo;
	}

	public String getContentNo() {
		return contentNo;
	}

	public void setContentNo(String contentNo) {
		this.contentNo = contentNo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBillContent() {
		return billContent;
	}

	public void setBillContent(String billContent) {
		this.billContent = billContent;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getChargingUnit() {
		return chargingUnit;
	}

	public void setChargingUnit(String chargingUnit) {
		this.chargingUnit = chargingUnit;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getComapyanyId() {
		return comapyanyId;
	}

	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}

	public String getComminityId() {
		return comminityId;
	}

	public void setComminityId(String comminityId) {
		this.comminityId = comminityId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getHouseNo() {
		return houseNo;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	public String getBuildingNo() {
		return buildingNo;
	}

	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * Amount due as a double, 0.0 when never set. Binary doubles hold amounts such as 0.1
	 * inexactly, so round to two decimals before display or comparison.
	 */
	public double getPayment() {
		return payment;
	}

	public void setPayment(double payment) {
		this.payment = payment;
	}

}
