/*
 * Sends the broadcasts Android would deliver to the app's receivers and starts the WeChat entry
 * screen, then checks the effect of each. A connectivity change fetches the member's token, and
 * unlocking refreshes it once the timer runs. A tapped notification posts a message to registered
 * handlers and opens the launch screen with its data. Coming back from a share either shows the
 * shared extInfo or brings the app forward. Tokens are compared with the server's member record
 * for PHONE.
 */
package cn.albeza.community.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.receiver.NotificationReceiver;
import cn.albeza.community.ui.user.LogoActivity;
import cn.albeza.community.wxapi.WXEntryActivity;
import cn.albeza.platform.base.manager.MessageManager;

/** The app's receivers and WeChat's entry screen, as Android delivers to them. */
public class ReceiverTest extends AppTestBase {

	/**
	 * Returns the token the server stored for the member whose phone is PHONE, or null if there is
	 * no such member.
	 */
	private String serverToken() {
		for (JSONObject member : server.records("members")) {
			if (PHONE.equals(member.getString("phone"))) {
				return member.getString("userToken");
			}
		}
		return null;
	}

	/** Network back refreshes the member's token at once (none yet); unlocking refreshes it by the timer. */
	@Test
	public void networkBackAndUnlockRefreshTheToken() {
		login();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Polls until the fetch has landed; the session then stores the token's expiry as two
		// hours in milliseconds.
		waitUntil(() -> !UserSession.getInstance().getUserToken().isEmpty());
		String first = UserSession.getInstance().getUserToken();
		assertEquals(serverToken(), first);
		assertEquals(2 * 60 * 60 * 1000L, UserSession.getInstance().getUserTokenExpire());

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// Advancing the main looper by an hour runs every task due within that hour, including the
		// refresh that unlocking scheduled; the new token must differ from the first and match the
		// server's.
		ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
		waitUntil(() -> !first.equals(UserSession.getInstance().getUserToken()));
		assertEquals(serverToken(), UserSession.getInstance().getUserToken());
	}

	@Test
	public void tappedNotificationOpensTheAppWithItsData() {
		Application app = RuntimeEnvironment.getApplication();
		List<Integer> said = new ArrayList<Integer>();
		// The handler records each message id that MessageManager dispatches while the
		// notification is handled, and it is removed again so it does not outlive the test.
		Handler screen = new Handler(Looper.getMainLooper(), msg -> said.add(msg.what));
		MessageManager.getInstance().addHandler(screen);
		app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("noticeId", "7"));
		ShadowLooper.idleMainLooper();
		MessageManager.getInstance().removeHandler(screen);
		assertTrue(said.contains(268435488));
		Intent open = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(LogoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("7", open.getStringExtra("noticeId"));
	}

	/** Back from a WeChat share: an app-extend message shows its extInfo, any other brings the app to the front. */
	@Test
	public void backFromWeChatShare() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName entry = new ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
		// The entry is addressed as the package name plus .wxapi.WXEntryActivity and must be
		// exported so that another app can start it.
		assertTrue(app.getPackageManager().getActivityInfo(entry, 0).exported);
		WXEntryActivity shown = start(WXEntryActivity.class, new Intent().setComponent(entry).putExtra("extInfo", "来自邻居的分享"));
		assertEquals("来自邻居的分享", lastToast());
		// With extInfo, the screen shows it as a toast and finishes.
		assertTrue(shown.isFinishing());
		WXEntryActivity opened = start(WXEntryActivity.class, new Intent().setComponent(entry));
		// Without extInfo, the screen starts the launch screen instead.
		Intent front = Shadows.shadowOf(opened).getNextStartedActivity();
		assertEquals(LogoActivity.class.getName(), front.getComponent().getClassName());
	}
}
