/*
 * Calls the logic services directly and checks the messages they post, with no screens involved. A
 * handler on the main looper is registered with MessageManager before each test and copies every
 * message into a list. answer waits for the first message with a given what, removes it and
 * returns its RespInfo. Each test fires a service call and then reads its answer, covering
 * registration and login, upgrade checks, comments, adverts, a missing upload, a stopped server
 * and a countdown timer.
 */
package cn.albeza.community.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.upgrade.data.model.UpgradeInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.setting.SettingService;
import cn.albeza.community.logic.timer.CountdownListener;
import cn.albeza.community.logic.timer.CountdownTimer;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.Md5Utils;

/** The logic services as CApplication registers them, against the backend stand-in; no screens. */
public class DataLayerTest extends AppTestBase {

	/**
	 * A copy-on-write list lets answer iterate and remove while the handler adds, without a
	 * concurrent-modification failure.
	 */
	private final List<Message> messages = new CopyOnWriteArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain copies the message because the looper recycles the original once
			// handleMessage returns.
			messages.add(Message.obtain(msg));
		}
	};
	private UserService users;
	private CommonLogicApi common;

	@Before
	public void listen() {
		// The handler is registered before any service call so that no reply is missed; it is
		// removed after each test so handlers do not pile up across tests.
		MessageManager.getInstance().addHandler(handler);
		users = LogicManager.getLogicByClass(UserService.class);
		common = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@After
	public void stopListening() {
		MessageManager.getInstance().removeHandler(handler);
	}

	/** Waits for the next message with this what and hands over its RespInfo (consumed). */
	private RespInfo answer(final int what) {
		// A one-slot array carries the match out of the lambda, which can only capture effectively
		// final locals.
		final Message[] found = new Message[1];
		waitUntil(() -> {
			for (Message msg : messages) {
				if (msg.what == what) {
					// Removing the message consumes it, so a second answer for the same what waits
					// for a new message, as the upgrade test needs.
					messages.remove(msg);
					found[0] = msg;
					return true;
				}
			}
			return false;
		});
		return (RespInfo) found[0].obj;
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() {
		String phone = "13600136000";
		String password = Md5Utils.getMD5String("654321");
		users.getRegSmsVerifyCode(phone, "register");
		answer(536870918);
		String code = server.lastSmsCode(phone);

		// This picks a code sure to differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		users.registerUser(phone, password, "000000".equals(code) ? "111111" : "000000", "", "shengshijia", "android");
		assertEquals("验证码错误", answer(536870917).getErrorMsg());

		users.registerUser(phone, password, code, "", "shengshijia", "android");
		answer(536870916);
		users.login(phone, password, "shengshijia");
		answer(536870914);
		UserInfo user = UserSession.getInstance().getUserInfo();
		assertEquals(phone, user.getPhone());
		// The new account is not the seeded PHONE account.
		assertNotEquals(PHONE, user.getAccount());
		assertTrue(UserSession.getInstance().isLogined());

		users.getRegSmsVerifyCode(phone, "register");
		// Once the number is registered, asking for a registration code again is refused.
		assertEquals("该手机号已注册", answer(536870919).getErrorMsg());
	}

	@Test
	public void loginHoldsTheMemberAndCommunityAndAWrongPasswordIsRefused() {
		users.login(PHONE, Md5Utils.getMD5String("wrong"), "shengshijia");
		assertEquals("账号或密码错误", answer(536870915).getErrorMsg());
		// A refused login leaves no user info in the session.
		assertNull(UserSession.getInstance().getUserInfo());

		users.login(PHONE, Md5Utils.getMD5String(PASSWORD), "shengshijia");
		answer(536870914);
		assertEquals("20001", UserSession.getInstance().getUserID());
		NeighborhoodInfo community = UserSession.getInstance().getCurNeighborhoodInfo();
		assertEquals("101", community.getId());
		assertEquals("阳光花园", community.getCommunityName());
		assertEquals("1000", community.getComapyanyId());
		// the unit number stays the unit's, not the room's name
		assertEquals("10111", community.getUnitNumber());
		assertEquals("1单元", community.getUnitName());
		assertTrue(community.isBinded());
		assertTrue(community.getPermissionInfo().isCanViewPark());
	}

	@Test
	public void upgradeCheckSendsTheVersionCodeAndAppNameInTheirPlaces() {
		SettingService settings = LogicManager.getLogicByClass(SettingService.class);
		// The app's own version code is sent as a string, and the reply offers version 2 without
		// forcing it.
		settings.getAppUpgradeInfo(GlobalEnums.ReqSendType.FOREGROUND,
				String.valueOf(KeyboardUtils.getVersionCode(RuntimeEnvironment.getApplication())), "shengshijia", "APP");
		RespInfo info = answer(-1879048191);
		// The send type given in the request comes back on the reply.
		assertEquals(GlobalEnums.ReqSendType.FOREGROUND, info.getReqSendType());
		UpgradeInfo upgrade = (UpgradeInfo) info.getData();
		assertEquals(2, upgrade.getVersionCode());
		assertEquals("1.1.0", upgrade.getVersionName());
		assertFalse(upgrade.isForceUpgrade());

		settings.getAppUpgradeInfo(GlobalEnums.ReqSendType.BACKGROUND, "2", "shengshijia", "APP");
		// Reporting version 2, the version just offered, yields no upgrade data.
		assertNull(answer(-1879048191).getData());
	}

	@Test
	public void upgradeCheckForAnUnknownAppFails() {
		LogicManager.getLogicByClass(SettingService.class)
				.getAppUpgradeInfo(GlobalEnums.ReqSendType.FOREGROUND, "1", "nosuchapp", "APP");
		assertEquals("未知应用: nosuchapp", answer(-1879048190).getErrorMsg());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void commentIsSavedListedAndDeleted() {
		CommentInfo comment = new CommentInfo();
		comment.setCommentatorId("20002");
		comment.setOwnerId("60001");
		comment.setType("ACTIVITY");
		comment.setContent("我也去");
		common.submitCommentInfo(comment);
		// The wait makes sure the comment is saved before the list is requested.
		answer(268435469);

		// as TopicDetailActivity asks: the post's shown comments, newest first
		QueryInfo query = new QueryInfo();
		query.setPageNumber(1);
		query.setPageSize(10);
		query.setOrderType("desc");
		Map<String, String> keys = new HashMap<String, String>();
		keys.put("memberId", "20001");
		keys.put("complaintId", "60001");
		keys.put("complaintType", "ACTIVITY");
		keys.put("status", String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
		query.setKeyMap(keys);
		common.getCommentInfoList(GlobalEnums.DataReqType.INIT, query);
		RespInfo info = answer(268435473);
		List<CommentInfo> list = (List<CommentInfo>) info.getData();
		// Two comments match; ordered desc, the new comment comes first, ahead of the older one.
		assertEquals(2, info.getIntArg1());
		assertEquals("我也去", list.get(0).getContent());
		// Only the commentator's id was sent, yet the listed comment carries a name.
		assertEquals("李阿姨", list.get(0).getCommentatorName());
		assertEquals("算我一个！", list.get(1).getContent());

		common.delCommonInfo(list.get(0).getId());
		answer(268435471);
		// The same query is sent again as REFRESH, and the reply's reqDataType echoes that.
		common.getCommentInfoList(GlobalEnums.DataReqType.REFRESH, query);
		info = answer(268435473);
		assertEquals(GlobalEnums.DataReqType.REFRESH, info.reqDataType);
		assertEquals(1, ((List<CommentInfo>) info.getData()).size());

		// Content of only a space is refused like empty content.
		comment.setContent(" ");
		common.submitCommentInfo(comment);
		assertEquals("评论内容不能为空", answer(268435470).getErrorMsg());
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		// The old password given is wrong, so the change is refused with an error message.
		users.modifyPassword("20001", Md5Utils.getMD5String("wrong"), Md5Utils.getMD5String("222222"), "", PHONE);
		assertEquals("原密码错误", answer(536870923).getErrorMsg());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void advertsFollowTheCommunityAndItsCompany() {
		// Adverts depend on both company and community: 1000 with 101 gives two, 1000 with 102
		// gives one, and 1001 with 103 gives none.
		common.getAdvertList("carousel", "1000", "101", "APP_INDEX");
		RespInfo info = answer(268435476);
		assertEquals("carousel", info.getInvoker());
		assertEquals("APP_INDEX", info.getBusinessType());
		assertEquals(2, ((List<AdvertItemInfo>) info.getData()).size());
		common.getAdvertList("carousel", "1000", "102", "APP_INDEX");
		assertEquals(1, ((List<AdvertItemInfo>) answer(268435476).getData()).size());
		common.getAdvertList("carousel", "1001", "103", "APP_INDEX");
		assertTrue(((List<AdvertItemInfo>) answer(268435476).getData()).isEmpty());

	}

	@Test
	public void uploadOfAMissingFileFails() {
		FileInfo missing = new FileInfo();
		// The file lies in the cache folder but is never created.
		missing.setFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-such.jpg"));
		LogicManager.getLogicByClass(FileTransferService.class).uploadFile("head", missing);
		// The reply carries the caller's invoker string back, so a screen can tell which upload it
		// belongs to.
		assertEquals("head", answer(268435466).getInvoker());
	}

	@Test
	public void anUnreachableServerGivesTheNetworkErrorText() {
		// With the server stopped, the login reply's error text is the app's network error string
		// resource.
		server.stop();
		users.login(PHONE, Md5Utils.getMD5String(PASSWORD), "shengshijia");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_network_error),
				answer(536870915).getErrorMsg());
	}

	@Test
	public void countdownCountsTheWholeSecondsDown() {
		final List<String> events = new CopyOnWriteArrayList<String>();
		// Worked numbers: a 3000 ms timer reports start, then the whole seconds 2 and 1, then end;
		// neither 3 nor 0 is reported as progress.
		CountdownTimer.getInstance().startTimer(3000, new CountdownListener() {
			public void onStart() {
				events.add("start");
			}

			public void onProgress(int progress) {
				events.add(String.valueOf(progress));
			}

			public void onEnd() {
				events.add("end");
			}
		});
		waitUntil(() -> events.contains("end"));
		assertEquals("[start, 2, 1, end]", events.toString());
	}
}
