/*
 * Result holder for a single GoodsInfo in data; toString appends it to the base text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

public class GetOnlineShopGoodDetailResult extends CommonResult {

	public GoodsInfo data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
