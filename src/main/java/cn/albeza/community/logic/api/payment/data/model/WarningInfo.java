/*
 * Serializable reminder settings: who is reminded, how the reminder repeats, and on which day and
 * at what time it fires. All values are held as strings with no format checks. toString lists all
 * five fields after Object's default class name and hash code.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

public class WarningInfo implements Serializable
{
	private static final long serialVersionUID = 2231901608118761677L;
	private String mbMemberId;
	/**被提醒人类型*/
	private String remindType;
	/**重复提醒类型*/
	private String remindCircleType;
	/**提醒的日期*/
	private String remindCircleWhichday;
	/**提醒时间*/
	private String remindCircleWhichtime;
	public String getMbMemberId() {
		return mbMemberId;
	}
	public String getRemindCircleType() {
		return remindCircleType;
	}
	/**
	 * Day and time are free-form strings. Nothing here parses them or checks them against
	 * remindCircleType, so any consistency between the three fields is up to the caller.
	 */
	public String getRemindCircleWhichday() {
		return remindCircleWhichday;
	}
	public String getRemindCircleWhichtime() {
		return remindCircleWhichtime;
	}
	public String getRemindType() {
		return remindType;
	}
	public void setMbMemberId(String mbMemberId) {
		this.mbMemberId = mbMemberId;
	}
	public void setRemindCircleType(String remindCircleType) {
		this.remindCircleType = remindCircleType;
	}
	public void setRemindCircleWhichday(String remindCircleWhichday) {
		this.remindCircleWhichday = remindCircleWhichday;
	}
	public void setRemindCircleWhichtime(String remindCircleWhichtime) {
		this.remindCircleWhichtime = remindCircleWhichtime;
	}
	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}
	
	@Override
	public String toString() {
		
		StringBuffer bf = new StringBuffer();
		bf.append("WarningInfo ["
				+ "mbMemberId = "+mbMemberId
				+",remindType = "+remindType
				+",remindCircleType = "+remindCircleType
				+",remindCircleWhichday = "+remindCircleWhichday
				+",remindCircleWhichtime = "+remindCircleWhichtime
				+"]");
		
		return super.toString()+bf.toString();
	}
}
