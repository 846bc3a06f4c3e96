/*
 * Result holder for a comment list request, carrying the comments in data and a separate
 * totalCount; its text form appends the data list after the base text.
 */
package cn.albeza.community.logic.api.common.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;

import java.util.List;

public class GetCommentListResult extends CommonResult {

	public List<CommentInfo> data;
	public int totalCount;

	@Override
	public String toString() {
		return super.toString() + data;
	}

}
