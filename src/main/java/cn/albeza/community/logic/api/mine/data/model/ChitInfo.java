/*
 * Holds one voucher's identity, owner and store ids, face value, status, time and summary as
 * serializable state. The accessors store and return values unchanged.
 */
package cn.albeza.community.logic.api.mine.data.model;

import cn.albeza.community.common.GlobalEnums;

import java.io.Serializable;

/**
 * 代金券信息
 */
public class ChitInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String memberId;
	private String storeId;
	/**
	 * Face value as a double, 0.0 until set. Binary floating point cannot hold most decimal
	 * amounts exactly: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double parValue;
	/**
	 * A GlobalEnums.ChitStatusType constant, null until set.
	 */
	private GlobalEnums.ChitStatusType struts;
	private String time;
	private String summary;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public double getParValue() {
		return parValue;
	}

	public void setParValue(double parValue) {
		this.parValue = parValue;
	}

	public GlobalEnums.ChitStatusType getStruts() {
		return struts;
	}

	public void setStruts(GlobalEnums.ChitStatusType struts) {
		this.struts = struts;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
