/*
 * Result holder for a single GoodsInfo in data; toString appends it after the base CommonResult
 * text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

/**
 * 
 * 本类封装了一个虚拟商品详情信息
 * 
 */
public class GetHtgGoodsDetailResult extends CommonResult {

	public GoodsInfo data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
