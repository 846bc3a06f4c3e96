/*
 * Holds one phone top-up request as serializable state: company, province and content text, member
 * and phone numbers, the face value and the sale amount. The accessors store and return values
 * with no checks.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * 话费充值信息。
 */
public class PhoneBillInfo implements Serializable {

	private static final long serialVersionUID = 7732268844808723095L;

	private String comapyanyId;
	private String province;
	private String company;
	private String content;
	private String memberInfoPid;
	/** 充值号码 */
	private String usernumber;
	private String userPhone;
	/** 面值 */
	private String value;
	/**
	 * saleAmount is 0.0 until set.
	 */
	private double saleAmount;

	public String getComapyanyId() {
		return comapyanyId;
	}

	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMemberInfoPid() {
		return memberInfoPid;
	}

	public void setMemberInfoPid(String memberInfoPid) {
		this.memberInfoPid = memberInfoPid;
	}

	public String getUsernumber() {
		return usernumber;
	}

	public void setUsernumber(String usernumber) {
		this.usernumber = usernumber;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * The face value is text while saleAmount is a double, and the two are stored separately. A
	 * value of "50" and a saleAmount of 49.5 can coexist with no check linking them.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public double getSaleAmount() {
		return saleAmount;
	}

	public void setSaleAmount(double saleAmount) {
		this.saleAmount = saleAmount;
	}

}
