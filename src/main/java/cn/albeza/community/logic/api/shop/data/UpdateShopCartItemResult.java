/*
 * Adds a public UpdateShopCartItemRespInfo payload to CommonResult; toString appends it after the
 * base text, printing "null" when unset.
 */
package cn.albeza.community.logic.api.shop.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.shop.data.model.UpdateShopCartItemRespInfo;

/**
 * <p>Title: UpdateShopCartItemResult</p>
 */
public class UpdateShopCartItemResult extends CommonResult {

	public UpdateShopCartItemRespInfo data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
