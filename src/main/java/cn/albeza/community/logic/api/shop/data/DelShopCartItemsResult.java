/*
 * Adds a public DelShopCartItemsRespInfo payload to CommonResult; toString joins base text and
 * payload with no separator, showing "null" if unset.
 */
package cn.albeza.community.logic.api.shop.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.shop.data.model.DelShopCartItemsRespInfo;

/**
 * <p>Title: DelShopCartItemsResult</p>
 */
public class DelShopCartItemsResult extends CommonResult {

	public DelShopCartItemsRespInfo data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
