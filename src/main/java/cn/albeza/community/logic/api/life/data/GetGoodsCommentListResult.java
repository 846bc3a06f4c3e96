/*
 * Result holder for a list of GoodsCommentInfo in data; toString appends the list after the base
 * CommonResult text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.GoodsCommentInfo;

import java.util.List;

/**
 * 商品评论列表
 */
public class GetGoodsCommentListResult extends CommonResult {

	public List<GoodsCommentInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
