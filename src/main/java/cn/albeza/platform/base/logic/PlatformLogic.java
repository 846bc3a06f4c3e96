package cn.albeza.platform.base.logic;

import android.content.Context;
import android.os.Message;

import cn.albeza.platform.base.manager.MessageManager;

/** Base of the logic objects: they answer the screens through sendMessage. */
public class PlatformLogic implements ILogic {

	public String tag = getClass().getSimpleName();
	public String logTag = tag;
	public Context context;

	public PlatformLogic(Context context) {
		this.context = context;
	}

	/** Delivers msg to the handler of every live screen. */
	public void sendMessage(Message msg) {
		MessageManager.getInstance().sendMessage(msg);
	}

	@Override
	public void cancelRequest(String key) {
	}
}
