/*
 * Handles the finished response of the neighborhood-list query: it wraps the result in a RespInfo
 * tagged with the caller's invoker, and on success stores the list in CacheManager under key 1 and
 * attaches it to the RespInfo before posting the message to PropertyLogic.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetMyXqListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.cache.CacheManager;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

class QueryNeighborhoodCallback implements ApiCallback<GetMyXqListResult> {
	final PropertyLogic logic;
	
	QueryNeighborhoodCallback(PropertyLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object invoker, ResponseEvent event, GetMyXqListResult result) {
		if (ResponseEvent.isFinish(event)) {
			Logger.d("PropertyLogic", "getQueryNeighborhood = " + result);
			
			Message message = new Message();
			RespInfo respInfo = PropertyLogic.toRespInfo(result);
			// Setting the invoker lets the receiver of the message match the reply to the caller
			// that issued the query.
			respInfo.setInvoker(invoker);
			message.obj = respInfo;
			if(result.isSuccess){
				//缓存数据
				CacheManager.getInstance().saveCache(1, result.data);
				respInfo.setData(result.data);
				message.what = 1342177303;
			}else{
				// On failure nothing is cached and no data is attached, so the receiver gets only
				// the status fields.
				message.what = 1342177304;
			}
				
			logic.sendMessage(message);
		}
	}

}
