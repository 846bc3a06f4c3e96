/*
 * Result holder for a list of GoodsInfo in data; toString appends it to the base text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

import java.util.List;

public class GetGoodsListResult extends CommonResult {

	public List<GoodsInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
