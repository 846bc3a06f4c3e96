/*
 * Result holder whose data field is a list of GoodsInfo; toString appends that list to the base
 * text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

import java.util.List;

public class GetConvenienceStoreListResult extends CommonResult {

	public List<GoodsInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
