package cn.albeza.platform.base.manager;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands messages to the handlers of the live screens. Each handler gets its own copy, on its
 * own (main) thread.
 */
public final class MessageManager {

	private static final MessageManager INSTANCE = new MessageManager();

	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	private MessageManager() {
	}

	public static MessageManager getInstance() {
		return INSTANCE;
	}

	public void addHandler(Handler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public void sendEmptyMesage(int what) {
		Message msg = new Message();
		msg.what = what;
		sendMessage(msg);
	}

	public void sendMessage(Message msg) {
		for (Handler handler : handlers) {
			handler.sendMessage(Message.obtain(msg));
		}
	}
}
