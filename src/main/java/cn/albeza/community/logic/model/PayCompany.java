/*
 * Serializable pair of strings naming a paying institution and a payment method, stored through
 * setters without checks.
 */
package cn.albeza.community.logic.model;

import java.io.Serializable;

/** 支付机构与方式 */
public class PayCompany implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payCompany;
	private String payMethod;

	public void setPayCompany(String payCompany) {
		this.payCompany = payCompany;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
}
