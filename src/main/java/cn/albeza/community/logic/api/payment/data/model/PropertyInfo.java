/*
 * Holds one month's property bill: several fee amounts and a stored total as doubles, period and
 * time strings, payer and house location codes, and a selection flag. The accessors only store and
 * return. The total is never derived from the fee fields.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * 一个月的物业费账单。
 */
public class PropertyInfo implements Serializable {

	/**
	 * Fixed serial id. Changing it makes previously serialized bills unreadable.
	 */
	private static final long serialVersionUID = 8383383525709447461L;

	/** 生活垃圾费 */
	private double garbageFees;
	/** 排污费 */
	private double dischargeFees;
	/** 本体金 */
	private double ontologyFees;
	/** 管理费 */
	private double manageFees;
	/** 合计 */
	private double paymentItemAcount;
	/**
	 * The water, gas and electricity amounts are separate doubles alongside the property fees,
	 * each 0.0 until set.
	 */
	private double water;
	private double gas;
	private double electricity;
	/** 滞纳金 */
	private double overdueFine;
	/**
	 * time is a separate String from startDate and endDate, and nothing ties it to the period.
	 */
	private String time;
	private String billId;
	/**
	 * startDate and endDate are Strings kept unparsed. Ordering them as text works only if both
	 * share one zero-padded format, since "9" sorts after "10".
	 */
	private String startDate;
	private String endDate;
	private String chargeUnit;
	private String memberInfoPid;
	private String userPhone;
	private String xqNo;
	private String wyNo;
	private String houseNo;
	private String buildNo;
	private String unitNo;
	private String cityId;
	/** 是否选中缴费 */
	private boolean select;

	public double getGarbageFees() {
		return garbageFees;
	}

	public void setGarbageFees(double garbageFees) {
		this.garbageFees = garbageFees;
	}

	public double getDischargeFees() {
		return dischargeFees;
	}

	public void setDischargeFees(double dischargeFees) {
		this.dischargeFees = dischargeFees;
	}

	public double getOntologyFees() {
		return ontologyFees;
	}

	public void setOntologyFees(double ontologyFees) {
		this.ontologyFees = ontologyFees;
	}

	public double getManageFees() {
		return manageFees;
	}

	public void setManageFees(double manageFees) {
		this.manageFees = manageFees;
	}

	/**
	 * The total is stored, not computed. With garbage set to 10.0 and manage to 50.0, it still
	 * reads 0.0 until setPaymentItemAcount is called, and later fee changes do not update it.
	 */
	public double getPaymentItemAcount() {
		return paymentItemAcount;
	}

	public void setPaymentItemAcount(double paymentItemAcount) {
		this.paymentItemAcount = paymentItemAcount;
	}

	public double getWater() {
		return water;
	}

	public void setWater(double water) {
		this.water = water;
	}

	public double getGas() {
		return gas;
	}

	public void setGas(double gas) {
		this.gas = gas;
	}

	public double getElectricity() {
		return electricity;
	}

	public void setElectricity(double electricity) {
		this.electricity = electricity;
	}

	/**
	 * The late fee, like the other fees, is a binary double, so summing 0.1 and 0.2 gives
	 * 0.30000000000000004. Round before comparing any sum with the stored total.
	 */
	public double getOverdueFine() {
		return overdueFine;
	}

	public void setOverdueFine(double overdueFine) {
		this.overdueFine = overdueFine;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getChargeUnit() {
		return chargeUnit;
	}

	public void setChargeUnit(String chargeUnit) {
		this.chargeUnit = chargeUnit;
	}

	public String getMemberInfoPid() {
		return memberInfoPid;
	}

	public void setMemberInfoPid(String memberInfoPid) {
		this.memberInfoPid = memberInfoPid;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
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

	public String getHouseNo() {
		return houseNo;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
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

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * False for a new instance until setSelect(true) marks the bill as chosen.
	 */
	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
