/*
 * Message service logic that adds nothing beyond a constructor passing the context on to
 * BaseLogic.
 */
package cn.albeza.community.logic.message;

import android.content.Context;

import cn.albeza.community.logic.basic.BaseLogic;

/** 消息服务 */
public final class MessageLogic extends BaseLogic implements MessageApi {

	public MessageLogic(Context context) {
		super(context);
	}
}
