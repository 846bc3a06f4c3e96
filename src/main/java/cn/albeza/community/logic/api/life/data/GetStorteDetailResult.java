/*
 * Result holder for a single MerchantInfo in data; toString appends it after the base CommonResult
 * text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;

/**
 * 
 * 本类封装了店铺详情信息
 * 
 */
public class GetStorteDetailResult extends CommonResult {

	public MerchantInfo data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
