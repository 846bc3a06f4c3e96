/*
 * Response holding one ShopOrderTnInfo in data; toString appends it directly to the CommonResult
 * text with no separator, and appends "null" when data is unset.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderTnInfo;

/**
 * <p>Title: GetShopTnResult</p>
 */
public class GetShopTnResult extends CommonResult {

	public ShopOrderTnInfo data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
