/*
 * Implements CommonLogicApi by building one request object per call, filling its public fields and
 * executing it. Each request gets its own callback, which holds this logic and later posts a
 * RespInfo message through it. The advert and comment-list callbacks also receive the caller's
 * advert code or DataReqType, so each reply can be matched to its query. Methods that return a
 * String hand back the request id so the caller can track the call.
 */
package cn.albeza.community.logic.content;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.DeleteCommentRequest;
import cn.albeza.community.logic.api.common.GetAdvertByIdRequest;
import cn.albeza.community.logic.api.common.GetAdvertPagerRequest;
import cn.albeza.community.logic.api.common.GetCommentListRequest;
import cn.albeza.community.logic.api.common.SaveCommentRequest;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.basic.BaseLogic;

/**
 * 公共逻辑层
 *
 */
public final class CommonLogic extends BaseLogic implements CommonLogicApi {

	public CommonLogic(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取广告列表
	 */
	@Override
	public void getAdvertList(String tag, String companyId, String communityHouseId, String advertCode) {
		// The advert code is also passed to the callback as its business type, which is echoed
		// back in the RespInfo. This method returns no request id to the caller.
		GetAdvertByIdRequest req = new GetAdvertByIdRequest(tag, new GetAdvertCallback(this, advertCode));
		req.companyId = companyId;
		req.communityHouseId = communityHouseId;
		req.advertCode = advertCode;
		req.exec();
	}
	
	@Override
	public String getAdvertListByPage(String tag, GlobalEnums.DataReqType reqDataType, String companyId,
			String communityHouseId, String advertCode, QueryInfo pagerQuery) {
		// reqDataType is given only to the callback and is never set on the request. It is echoed
		// in the reply message rather than sent with the query.
		GetAdvertPagerRequest req = new GetAdvertPagerRequest(tag, new GetAdvertByPageCallback(this, advertCode, reqDataType));
		req.companyId = companyId;
		req.communityHouseId = communityHouseId;
		req.advertCode = advertCode;
		req.pagerQuery = pagerQuery;
		req.exec();
		return req.getRequestId();
	}
	
	/**
	 * 获取评论消息列表
	 */
	@Override
	public final String getCommentInfoList(GlobalEnums.DataReqType reqType, QueryInfo queryInfo) {
		// Comment requests take this logic object as their tag, while the advert requests take a
		// caller-supplied string.
		GetCommentListRequest request = new GetCommentListRequest(this, new GetCommentListCallback(this, reqType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	};

	/**
	 * 提交评论信息
	 */
	@Override
	public String submitCommentInfo(CommentInfo commentInfo) {
		SaveCommentRequest req = new SaveCommentRequest(this, new SubmitCommentCallback(this));
		req.commentInfo = commentInfo;
		req.exec();
		return req.getRequestId();
	}

	/**
	 * 删除评论信息
	 */
	@Override
	public void delCommonInfo(String commentId) {
		DeleteCommentRequest req = new DeleteCommentRequest(this, new DelCommentCallback(this));
		req.commentId = commentId;
		req.exec();
	}

}
