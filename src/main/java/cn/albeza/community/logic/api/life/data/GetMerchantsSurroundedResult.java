/*
 * Result holder for a list of MapGoodsInfo in data; toString appends the list, or "null" when
 * unset, after the base CommonResult text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.MapGoodsInfo;

import java.util.List;

/**
 * 商圈周边列表
 * 
 */
public class GetMerchantsSurroundedResult extends CommonResult {

	private static final long serialVersionUID = -2500655895744597055L;

	public List<MapGoodsInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
