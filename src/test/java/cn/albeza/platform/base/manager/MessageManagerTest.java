/*
 * Checks that messages reach a created BaseActivity's handleMessage on the main looper, whether
 * sent through MessageManager or through PlatformLogic.sendMessage. Once the screen is destroyed,
 * later messages no longer reach it. Screen records each message's what, so the expected list
 * shows both arrival and order.
 */
package cn.albeza.platform.base.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import cn.albeza.platform.base.logic.PlatformLogic;
import cn.albeza.platform.base.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageManagerTest {

	/**
	 * Public and static so Robolectric can instantiate it as an activity.
	 */
	public static class Screen extends BaseActivity {
		final List<Integer> received = new ArrayList<Integer>();

		@Override
		protected void handleMessage(Message msg) {
			// Only what is kept, so the assertion compares numbers in arrival order.
			received.add(msg.what);
		}
	}

	@Test
	public void messagesReachLiveScreensOnly() {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create();
		Screen screen = controller.get();
		MessageManager.getInstance().sendEmptyMesage(805306383);
		Message msg = new Message();
		msg.what = 7;
		new PlatformLogic(RuntimeEnvironment.getApplication()).sendMessage(msg);
		// Both messages are delivered only when the main looper is idled, in the order they were
		// sent.
		shadowOf(Looper.getMainLooper()).idle();
		controller.destroy();
		// Sent after destroy; 8 must not appear in the received list.
		MessageManager.getInstance().sendEmptyMesage(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[805306383, 7]", screen.received.toString());
	}
}
