/*
 * Serializable query record for a vehicle's tickets. It holds the plate, identification and engine
 * numbers, payment and point totals kept as strings, and the phone, member, neighborhood, supplier
 * and city ids. Values pass through the accessors unchanged, and toString prints only a subset of
 * them.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

public class TicketQueryInfo implements Serializable
{
	private static final long serialVersionUID = 7247755834571892445L;
	private String carnumber;
	private String carcode;
	private String cardrivenumber;
	/**
	 * paymentTotal and degreeTotal are strings, not numbers, so any sum or comparison on them
	 * needs the caller to parse them first. Parsing a null or non-numeric value fails at that
	 * point.
	 */
	private String paymentTotal;
	private String degreeTotal;	
	
	private String userPhone;
	
	private String menberId;
	/**车辆所属小区ID*/
	private String xqId;
	/**供应商id*/
	private String comapyanyId;
	
	/**城市ID*/
	private String cityId;
	public String getCarcode() {
		return carcode;
	}
	public String getCardrivenumber() {
		return cardrivenumber;
	}
	public String getCarnumber() {
		return carnumber;
	}
	public String getCityId() {
		return cityId;
	}
	public String getComapyanyId() {
		return comapyanyId;
	}
	public String getDegreeTotal() {
		return degreeTotal;
	}
	public String getMenberId() {
		return menberId;
	}
	public String getPaymentTotal() {
		return paymentTotal;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public String getXqId() {
		return xqId;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public void setCardrivenumber(String cardrivenumber) {
		this.cardrivenumber = cardrivenumber;
	}
	public void setCarnumber(String carnumber) {
		this.carnumber = carnumber;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}
	public void setDegreeTotal(String degreeTotal) {
		this.degreeTotal = degreeTotal;
	}
	public void setMenberId(String menberId) {
		this.menberId = menberId;
	}
	public void setPaymentTotal(String paymentTotal) {
		this.paymentTotal = paymentTotal;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public void setXqId(String xqId) {
		this.xqId = xqId;
	}
	
	/**
	 * Prefixes Object's class name and hash code, then lists only carnumber, carcode, comapyanyId,
	 * cityId, xqId and cardrivenumber. paymentTotal, degreeTotal, userPhone and menberId are left
	 * out.
	 */
	@Override
	public String toString() {
		
		StringBuffer bf = new StringBuffer();
		bf.append("TicketOnlineInfo ["
				+ "carnumber = "+carnumber
				+",carcode = "+carcode
				+",comapyanyId = "+comapyanyId
				+",cityId = "+cityId
				+",xqId = "+xqId
				+",cardrivenumber = "+cardrivenumber
				+"]");
		
		return super.toString()+bf.toString();
	}
}
