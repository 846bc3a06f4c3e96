/*
 * Adds a public DoBalanceRespInfo payload to CommonResult; toString appends it directly after the
 * base text, or "null" if unset.
 */
package cn.albeza.community.logic.api.shop.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.shop.data.model.DoBalanceRespInfo;

/**
 * <p>Title: DoBalanceResult</p>
 */
public class DoBalanceResult extends CommonResult {

	public DoBalanceRespInfo data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
