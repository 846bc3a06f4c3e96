/*
 * Holds one points change record as a serializable bean: an id, before and after balances, a
 * description, a time and a point value. All of them are Strings kept unparsed.
 */
package cn.albeza.community.logic.api.mine.data.model;

import java.io.Serializable;

/**
 * 蜂蜜(积分)记录
 */
public class PollenInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * The balances are Strings, so comparing or subtracting them needs parsing first. As text,
	 * "10" sorts before "9".
	 */
	private String afterBusinessPoint;
	private String beforeBusinessPoint;
	private String changeDesc;
	private String changeTime;
	private String point;

	public void setId(String id) {
		this.id = id;
	}

	public String getAfterBusinessPoint() {
		return afterBusinessPoint;
	}

	public void setAfterBusinessPoint(String afterBusinessPoint) {
		this.afterBusinessPoint = afterBusinessPoint;
	}

	public void setBeforeBusinessPoint(String beforeBusinessPoint) {
		this.beforeBusinessPoint = beforeBusinessPoint;
	}

	public String getChangeDesc() {
		return changeDesc;
	}

	public void setChangeDesc(String changeDesc) {
		this.changeDesc = changeDesc;
	}

	public String getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}
}
