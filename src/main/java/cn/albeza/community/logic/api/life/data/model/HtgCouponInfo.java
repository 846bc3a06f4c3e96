/*
 * Holds one coupon's data as a serializable bean whose fields are read and written only through
 * plain getters and setters, with no validation or derived values. The start, end and validity
 * dates are kept as raw strings, so no date format is parsed or checked here. The status starts as
 * UNUSE.
 */
package cn.albeza.community.logic.api.life.data.model;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.TimerInfo;

import java.io.Serializable;

/**
 * <p>Title: HtgCouponInfo</p>
 * <p>Description: 惠通购优惠券信息</p>
 */
public class HtgCouponInfo implements Serializable {

	/**
	 * Fixed serialized-form version; changing it makes streams written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6846375280966384123L;

	/**
	 * Stored as given; the class never compares it with endDate or validateDate.
	 */
	private String startDate;
	
	private String endDate;
	
	private String validateDate;
	
	private TimerInfo timerInfo;
	
	private String couponId;
	
	private String couponNo;
	
	private String serviceRemark;
	
	/**
	 * A new instance reports UNUSE until setCouponStatus is called, and that setter stores
	 * whatever it gets, null included.
	 */
	private GlobalEnums.HtgCouponStatus couponStatus = GlobalEnums.HtgCouponStatus.UNUSE;

	public HtgCouponInfo() {
	}
	
	public String getCouponId() {
		return couponId;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public GlobalEnums.HtgCouponStatus getCouponStatus() {
		return couponStatus;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getServiceRemark() {
		return serviceRemark;
	}

	public String getStartDate() {
		return startDate;
	}

	public TimerInfo getTimerInfo() {
		return timerInfo;
	}

	public String getValidateDate() {
		return validateDate;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public void setCouponStatus(GlobalEnums.HtgCouponStatus couponStatus) {
		this.couponStatus = couponStatus;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setServiceRemark(String serviceRemark) {
		this.serviceRemark = serviceRemark;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTimerInfo(TimerInfo timerInfo) {
		this.timerInfo = timerInfo;
	}

	public void setValidateDate(String validateDate) {
		this.validateDate = validateDate;
	}
	
}
