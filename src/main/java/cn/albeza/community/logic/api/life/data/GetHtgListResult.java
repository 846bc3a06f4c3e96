/*
 * Result holder for a list of GroupBuyInfo plus a cityCode string; toString appends only the list,
 * not cityCode.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.GroupBuyInfo;

import java.util.List;

/**
 * 
 * 本类封装了虚拟商品列表信息
 * 
 */
public class GetHtgListResult extends CommonResult {

	public String cityCode;

	public List<GroupBuyInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
