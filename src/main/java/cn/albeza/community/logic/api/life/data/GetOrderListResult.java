/*
 * Result holder for a list of OrderInfo in data; toString appends that list to the base text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;

import java.util.List;

/**
 * 订单列表
 */
public class GetOrderListResult extends CommonResult {

	public List<OrderInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
