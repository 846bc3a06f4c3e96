/*
 * Adds a public QueryShopCartRespInfo payload to CommonResult; toString joins the base text and
 * payload with no separator, "null" when unset.
 */
package cn.albeza.community.logic.api.shop.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.shop.data.model.QueryShopCartRespInfo;

/**
 * <p>Title: QueryShopCartResult</p>
 */
public class QueryShopCartResult extends CommonResult {

	public QueryShopCartRespInfo data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
