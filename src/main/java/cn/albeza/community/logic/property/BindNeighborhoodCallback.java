/*
 * Turns the finished bind-neighborhood response into a Message for PropertyLogic; on success it
 * also posts, through the global MessageManager, the same empty message code that
 * SetDefaultNeighborhoodCallback posts, so both paths trigger one shared refresh.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * 绑定小区的响应
 */
class BindNeighborhoodCallback implements ApiCallback<CommonResult> {
	final PropertyLogic logic;
	
	BindNeighborhoodCallback(PropertyLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object invoker, ResponseEvent event, CommonResult result) {
		// Non-finish events are dropped; the RespInfo is built before the branch, so failure
		// messages carry it as well.
		if (ResponseEvent.isFinish(event)) {
			Logger.d("PropertyLogic", "BindNeighborhoodReq = " + result);
			
			Message message = new Message();
			message.obj = PropertyLogic.toRespInfo(result);
			if(result.isSuccess){
				message.what = 1342177301;
				//新绑定成功后，发送广播更新小区信息
				MessageManager.getInstance().sendEmptyMesage(536870932);
			}else{
				message.what = 1342177302;
			}
			logic.sendMessage(message);
		}
	}

}
