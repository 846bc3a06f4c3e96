/*
 * Result holder for a single CountDownGoodsListInfo in data; toString appends it after the base
 * CommonResult text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.CountDownGoodsListInfo;

public class GetBuyingSpreeListResult extends CommonResult {

	private static final long serialVersionUID = 8307699539046551017L;

	public CountDownGoodsListInfo data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
