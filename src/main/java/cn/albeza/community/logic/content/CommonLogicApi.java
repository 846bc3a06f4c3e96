/*
 * Contract for the advert and comment operations. Results arrive later as messages, and the String
 * return values are request ids.
 */
package cn.albeza.community.logic.content;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.platform.base.logic.ILogic;

public interface CommonLogicApi extends ILogic {
	
	/**
	 * Returns nothing, so the outcome reaches the caller only through the message that the
	 * callback posts.
	 */
	void getAdvertList(String tag, String companyId, 
			String communityHouseId, String advertCode);
	
	String getAdvertListByPage(String tag, GlobalEnums.DataReqType reqDataType, String companyId,
			String communityHouseId, String advertCode, QueryInfo pagerQuery);
	
	String getCommentInfoList(GlobalEnums.DataReqType reqType, QueryInfo queryInfo);
	
	String submitCommentInfo(CommentInfo commentInfo);
	
	void delCommonInfo(String commentId);

}
