/*
 * Turns the finished response of an add-neighborhood request into an Android Message whose payload
 * is the converted RespInfo, picks one what code for success and another for failure, and hands it
 * to the owning PropertyLogic.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * 添加小区的响应
 */
class AddNeighborhoodCallback implements ApiCallback<CommonResult> {
	final PropertyLogic logic;
	
	AddNeighborhoodCallback(PropertyLogic logic) {
		this.logic = logic;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent event, CommonResult result) {
		// Events that are not finish events produce no message at all.
		if (ResponseEvent.isFinish(event)) {
			Logger.d("PropertyLogic", "AddNeighborhoodReq = " + result);
			
			Message message = new Message();
			message.obj = PropertyLogic.toRespInfo(result);
			if(result.isSuccess)
				message.what = 1342177297;
			else
				message.what = 1342177298;
			logic.sendMessage(message);
		}
	}
}
