/*
 * Handles the finished response of a spelling query by posting one message to PropertyLogic with
 * the same what code whatever the outcome, leaving the receiver to read success or failure from
 * the RespInfo.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetQuerrySpellResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;

class QuerySpellCallback implements ApiCallback<GetQuerrySpellResult> {
	final PropertyLogic logic;
	
	QuerySpellCallback(PropertyLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object invoker, ResponseEvent event, GetQuerrySpellResult result) {
		if (ResponseEvent.isFinish(event)) {
			Logger.d("PropertyLogic", "getQuerySpell = " + result);
			Message message = new Message();
			RespInfo respinfo = PropertyLogic.toRespInfo(result);
			message.obj = respinfo;
			// The data field is set to a fresh empty list here, and that list is what setData
			// attaches to the RespInfo below.
			result.data = new ArrayList<>();
			message.what = 1342177311;
			
			respinfo.setData(result.data);
			logic.sendMessage(message);
		}
	}
}
