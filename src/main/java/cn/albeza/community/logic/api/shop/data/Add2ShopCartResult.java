/*
 * Adds a public Add2ShopCartRespInfo payload to CommonResult; toString appends it after the base
 * text with no separator.
 */
package cn.albeza.community.logic.api.shop.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.shop.data.model.Add2ShopCartRespInfo;

/**
 * <p>Title: Add2ShopCartResult</p>
 */
public class Add2ShopCartResult extends CommonResult {

	public Add2ShopCartRespInfo data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
