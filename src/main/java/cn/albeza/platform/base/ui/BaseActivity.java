package cn.albeza.platform.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.albeza.platform.base.manager.MessageManager;

/**
 * Base screen. Between onCreate and onDestroy its handler receives the messages of the logic
 * layer (MessageManager) and passes them to handleMessage.
 */
public abstract class BaseActivity extends Activity {

	public String tag = getClass().getSimpleName();

	private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			BaseActivity.this.handleMessage(msg);
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MessageManager.getInstance().addHandler(handler);
		initLogic();
	}

	@Override
	protected void onDestroy() {
		MessageManager.getInstance().removeHandler(handler);
		super.onDestroy();
	}

	/** Looks up the logic objects the screen uses; called from onCreate. */
	protected void initLogic() {
	}

	protected void handleMessage(Message msg) {
	}

	protected void showToast(int msgId) {
		Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public Handler getHandler() {
		return handler;
	}
}
