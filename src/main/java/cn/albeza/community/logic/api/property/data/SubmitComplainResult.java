/*
 * Response that adds a single orderId string to the status fields of CommonResult.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;

/**
 * <p>Title: SubmitComplainResult</p>
 */
public class SubmitComplainResult extends CommonResult {

	public String orderId;

}
