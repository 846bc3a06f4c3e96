package cn.albeza.community.logic.api.common.data.model;

import java.io.Serializable;

/**
 * The timer of a coupon (HtgCouponInfo).
 */
public class TimerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
