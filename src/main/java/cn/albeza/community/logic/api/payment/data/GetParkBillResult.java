/*
 * Wraps one ParkBillInfo in a CommonResult. data is null until a parser sets it.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.model.ParkBillInfo;

/**
 * <p>Title: GetParkBillResult</p>
 */
public class GetParkBillResult extends CommonResult {

	public ParkBillInfo data;

}
