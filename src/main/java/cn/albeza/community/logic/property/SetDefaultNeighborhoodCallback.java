/*
 * Processes the finished response of a set-default-neighborhood request; the neighborhood picked
 * by the caller is held from construction so that, on success, it becomes the session's current
 * neighborhood before the refresh message goes out and PropertyLogic gets the result.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * 设置默认小区的响应
 */
class SetDefaultNeighborhoodCallback implements ApiCallback<CommonResult> {
	final PropertyLogic logic;
	/**
	 * Captured when the request is built; it is written to UserSession only after success, so a
	 * failed request leaves the current neighborhood unchanged.
	 */
	private final NeighborhoodInfo neighborhood;
	
	SetDefaultNeighborhoodCallback(PropertyLogic logic, NeighborhoodInfo neighborhood) {
		this.logic = logic;
		this.neighborhood = neighborhood;
	}

	@Override
	public void onReturn(Object invoker, ResponseEvent event, CommonResult result) {
		if (ResponseEvent.isFinish(event)) {
			Logger.d("PropertyLogic", "SetDefaultNeighborhoodReq = " + result);
			
			Message message = new Message();
			message.obj = PropertyLogic.toRespInfo(result);
			if(result.isSuccess){
				message.what = 1342177299;
			    // Updated before the refresh message is posted, so anything reacting to that
			    // message already sees the new neighborhood.
			    UserSession.getInstance().setCurNeighborhoodInfo(neighborhood);
				MessageManager.getInstance().sendEmptyMesage(536870932);
			}else{
				message.what = 1342177300;
			}
			logic.sendMessage(message);
		}
	}

}
