/*
 * Handles the unpaged advert reply in the same way as the paged callback, but carries no
 * DataReqType and posts under its own pair of success and failure codes.
 */
package cn.albeza.community.logic.content;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.common.data.GetAdvertResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class GetAdvertCallback implements ApiCallback<GetAdvertResult> {
	
	final CommonLogic logic;
	private final String businessType; //业务类型
	
	GetAdvertCallback(CommonLogic logic, String businessType) {
		this.logic = logic;
		this.businessType = businessType;
	}

	@Override
	public void onReturn(Object invoker, ResponseEvent status, GetAdvertResult result) {
		if (!ResponseEvent.isFinish(status)) {
			return;
		}
		Logger.d("CommonLogic", "getAdvertList = " + result);
		Message msg = new Message();
		RespInfo res = logic.toRespInfo(result);
		// Setting the invoker and business type before the branch lets a receiver tell which
		// advert code a failure belongs to.
		res.setInvoker(invoker);
		res.setBusinessType(businessType);
		msg.obj = res;
		
		if (result.isSuccess) {
			msg.what = 268435476;
			res.setData(result.data);
		} else {
			msg.what = 268435477;
		}
		logic.sendMessage(msg);
	}

}
