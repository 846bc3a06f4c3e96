/*
 * Serializable bean holding a phone number with its province, city, company and card strings, each
 * with a plain getter and setter and null until set; GetPhoneLocationResult carries one of it.
 */
package cn.albeza.community.logic.api.property.data.model;

import java.io.Serializable;

/**
 * 手机号码归属地。
 */
public class PhoneNumInfo implements Serializable {

	private static final long serialVersionUID = 7622248839219880483L;

	/**
	 * Stored as text, so leading zeros or a plus sign survive unchanged.
	 */
	private String phoneNumber;
	private String province;
	private String city;
	private String company;
	private String card;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

}
