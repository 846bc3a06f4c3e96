/*
 * Tests the feedback screen reached from the Mine tab's settings. Sent text is stored on the
 * server with the member id and version. Empty text is refused, and typing stops at 200
 * characters. Cancelling the progress dialog while the request is in flight leaves the screen open
 * and stores nothing. The last test points http.proxyPort at a local socket that accepts but never
 * answers, then makes the test server the proxy again.
 */
package cn.albeza.community.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.setting.FeedbackActivity;
import cn.albeza.community.ui.setting.SystemSettingActivity;

public class FeedbackTest extends AppTestBase {

	private FeedbackActivity openFeedback() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		// On the Mine tab, the button with this id opens the system settings screen.
		click(main, R.id.setting_title_logout_button);
		SystemSettingActivity settings = follow(main, SystemSettingActivity.class);
		click(settings, R.id.rly_feedback);
		return follow(settings, FeedbackActivity.class);
	}

	@Test
	public void feedbackIsSentAndStored() {
		FeedbackActivity feedback = openFeedback();
		type(feedback, R.id.et_feedback_content, "电梯经常停运");
		// The counter shows the characters left: 200 minus the six typed leaves 194.
		assertEquals("194", ((TextView) feedback.findViewById(R.id.tv_count)).getText().toString());
		click(feedback, R.id.txt_right);
		waitUntil(() -> feedback.isFinishing());
		assertEquals("恭喜你!发表成功!", lastToast());
		List<JSONObject> stored = server.records("feedback");
		JSONObject sent = stored.get(stored.size() - 1);
		assertEquals("电梯经常停运", sent.getString("content"));
		// The record carries the id of PHONE's member and the app's version name.
		assertEquals(PHONE_MEMBER_ID, sent.getString("memberInfoid"));
		assertEquals("V1.0", sent.getString("versioncode"));
	}

	@Test
	public void emptyTextIsRefusedAndTypingStopsAt200() {
		FeedbackActivity feedback = openFeedback();
		int before = server.records("feedback").size();
		click(feedback, R.id.txt_right);
		assertEquals("快给我写写意见和建议吧,我会马上改正!", lastToast());
		EditText content = (EditText) feedback.findViewById(R.id.et_feedback_content);
		// Inserting one character at the cursor 201 times tests the cap keystroke by keystroke:
		// the last insert is dropped, which leaves 200 characters and a counter of 0.
		for (int i = 0; i < 201; i++) {
			content.getText().insert(content.getSelectionStart(), "字");
		}
		assertEquals(200, content.length());
		assertEquals("0", ((TextView) feedback.findViewById(R.id.tv_count)).getText().toString());
		// Neither the refusal nor the typing sent anything.
		assertEquals(before, server.records("feedback").size());
	}

	@Test
	public void cancellingTheProgressCancelsTheSend() throws Exception {
		FeedbackActivity feedback = openFeedback();
		type(feedback, R.id.et_feedback_content, "楼道灯不亮");
		// a line that takes the send and holds it unanswered
		try (ServerSocket line = new ServerSocket(0)) {
			// accept waits at most ten seconds for the app to connect, so a send that never
			// happens fails instead of hanging.
			line.setSoTimeout(10000);
			// Routes the app's HTTP to the holding socket; the finally block makes the test server
			// the proxy again for later steps.
			System.setProperty("http.proxyPort", String.valueOf(line.getLocalPort()));
			click(feedback, R.id.txt_right);
			try (Socket held = line.accept()) {
				// The latest dialog is the progress shown while sending, and cancelling it should
				// end the request.
				ShadowDialog.getLatestDialog().cancel();
				ShadowLooper.idleMainLooper();
				// the app hangs up: the held request ends without an answer
				held.setSoTimeout(5000);
				InputStream in = held.getInputStream();
				// Reading until end of stream returns only once the app closes the connection; the
				// five-second read timeout turns a connection that never closes into a failure.
				while (in.read() != -1) {
					continue;
				}
			}
		} finally {
			server.useAsProxy();
		}
		ShadowLooper.idleMainLooper();
		// No reply ever came, so the screen stays open and the server's feedback table stays
		// empty.
		assertFalse(feedback.isFinishing());
		assertTrue(server.records("feedback").isEmpty());
	}

	/**
	 * The id of the seeded member with PHONE, which feedback records carry as memberInfoid.
	 */
	private static final String PHONE_MEMBER_ID = "20001";
}
