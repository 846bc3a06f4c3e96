/*
 * Converts the finished comment-list response into a RespInfo message for CommonLogic. It carries
 * the request's DataReqType so the receiver knows which kind of load the reply answers, and on
 * success it adds the page data and the total count.
 */
package cn.albeza.community.logic.content;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.common.data.GetCommentListResult;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

import java.util.List;

final class GetCommentListCallback implements ApiCallback<GetCommentListResult>{
	
	final CommonLogic logic;
	private final GlobalEnums.DataReqType reqType;
	
	GetCommentListCallback(CommonLogic logic, GlobalEnums.DataReqType type) {
		this.logic = logic;
		this.reqType = type;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent status,
			GetCommentListResult result) {
		if (!ResponseEvent.isFinish(status)) {
			return;
		}
		Logger.d("CommonLogic", "GetCommentListReq = " + result);

		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		// The DataReqType is set for both outcomes. Unlike the advert callbacks, this one sets no
		// invoker.
		respInfo.setReqDataType(reqType);
		msg.obj = respInfo;
		if (result.isSuccess) {
			msg.what = 268435473;
			List<CommentInfo> list = result.data;
			respInfo.setData(result.data);
			// totalCount travels in intArg1 next to the page data, so the receiver gets the
			// overall count as well as the current page.
			respInfo.setIntArg1(result.totalCount);
		} else {
			msg.what = 268435474;
		}
		logic.sendMessage(msg);
	}

}
