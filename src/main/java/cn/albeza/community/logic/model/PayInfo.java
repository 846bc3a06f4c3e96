/*
 * Serializable description of something to be paid: a business type, a title, content text, the
 * amount and an attached object, all kept as given.
 */
package cn.albeza.community.logic.model;

import cn.albeza.community.common.GlobalEnums.PayBusinessType;

import java.io.Serializable;

/** 待支付的业务信息 */
public class PayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private PayBusinessType type;
	private String title;
	private String content;
	/**
	 * Held as a double and 0.0 until set.
	 */
	private double payMoney;
	/**
	 * Serializing fails with NotSerializableException unless this is null or serializable.
	 */
	private Object obj;

	public PayBusinessType getType() {
		return type;
	}

	public void setType(PayBusinessType type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
