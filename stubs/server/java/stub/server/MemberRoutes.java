package stub.server;

import static stub.server.BackendServer.MDM;
import static stub.server.BackendServer.PDM;
import static stub.server.BackendServer.SUP;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Members (register, login, profile, passwords), SMS codes, the upgrade check and feedback.
 * Passwords are kept as the app sends them (its MD5 text).
 */
final class MemberRoutes {

	final BackendServer server;
	final Store store;
	/** Phones whose reset-password SMS code has been checked, until the reset uses it. */
	final Set<String> verifiedPhones = new HashSet<String>();

	MemberRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
		server.route(MDM + "/member/login", this::login);
		server.route(MDM + "/member/getMember", c -> memberAnswer(store.first("members", "memberId", c.get("memberId"))));
		server.route(MDM + "/member/register", this::register);
		server.route(MDM + "/member/resetnewPassword", this::resetPassword);
		server.route(MDM + "/member/updatePassword", this::updatePassword);
		server.route(MDM + "/member/refreshToken", this::refreshToken);
		server.route(MDM + "/member/sendMsgByPhone", c -> sendSms(c.get("mobilePhone"), c.get("businessType")));
		server.route(SUP + "/sms/sendSms", c -> sendSms(c.get("mobile"), c.get("smsType")));
		server.route(SUP + "/sms/sendSmsCheck", this::checkSms);
		server.route(SUP + "/wyXqComplaint/updateMemberBase", this::updateBase);
		server.route(PDM + "/auth/logout", c -> Call.ok());
		server.route(SUP + "/input/findUpgrade", this::upgrade);
		server.route(SUP + "/input/saveFeedback", this::feedback);
	}

	JSONObject login(Call c) {
		String account = c.get("accountName");
		JSONObject member = store.first("members", "accountName", account);
		if (member == null) {
			member = store.first("members", "phone", account);
		}
		if (member == null || !member.getString("password").equals(c.get("password"))) {
			return Call.fail("账号或密码错误");
		}
		return memberAnswer(member);
	}

	JSONObject memberAnswer(JSONObject member) {
		return member == null ? Call.fail("用户不存在") : Call.ok("member", memberView(store, member));
	}

	/** The member as login and getMember answer it: profile, card, current community and house. */
	static JSONObject memberView(Store store, JSONObject member) {
		JSONObject view = new JSONObject();
		for (String key : new String[] {"memberId", "accountName", "phone", "nickName", "paymentPassword"}) {
			view.put(key, member.getString(key));
		}
		view.put("isCardActivate", member.getBooleanValue("isCardActivate"));
		JSONObject profile = new JSONObject();
		profile.put("realName", member.getString("realName"));
		profile.put("headerURL", member.getString("headerURL"));
		view.put("memberProfileBean", profile);
		JSONObject card = new JSONObject();
		card.put("integral", member.getIntValue("integral"));
		card.put("tradeMenoy", member.getDoubleValue("tradeMenoy"));
		view.put("memberVipcardBean", card);
		JSONObject community = store.byId("communities", member.getString("xqId"));
		if (community != null) {
			view.put("xqId", community.getString("id"));
			view.put("xqName", community.getString("communityName"));
			view.put("xqAdress", community.getString("communityAddress"));
			view.put("wyId", community.getString("comapyanyId"));
			view.put("xqPhone", community.getString("communityTel"));
			JSONObject binding = PropertyRoutes.binding(store, member.getString("memberId"), community.getString("id"));
			if (binding != null) {
				view.put("bindingId", binding.getString("id"));
				view.put("mbHouseBinding", PropertyRoutes.bindingView(store, binding, false));
			}
			view.put("propCommunityhouse", PropertyRoutes.communityFlags(community));
		}
		return view;
	}

	JSONObject register(Call c) {
		String phone = c.get("accountName");
		if (phone == null || phone.isEmpty() || c.get("password") == null || c.get("password").isEmpty()) {
			return Call.fail("手机号和密码不能为空");
		}
		if (!server.checkSmsCode(phone, "register", c.get("verCode"))) {
			return Call.fail("验证码错误");
		}
		synchronized (store) {
			if (store.first("members", "accountName", phone) != null) {
				return Call.fail("该手机号已注册");
			}
			JSONObject member = new JSONObject();
			String id = store.newId();
			member.put("id", id);
			member.put("memberId", id);
			member.put("accountName", phone);
			member.put("phone", phone);
			member.put("password", c.get("password"));
			member.put("nickName", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone);
			member.put("recomPhone", c.get("recomPhone"));
			member.put("channel", c.get("channel"));
			member.put("integral", 0);
			member.put("tradeMenoy", 0);
			store.insert("members", member);
		}
		return Call.ok();
	}

	JSONObject sendSms(String phone, String type) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return Call.fail("手机号码格式不正确");
		}
		if ("register".equals(type) && store.first("members", "phone", phone) != null) {
			return Call.fail("该手机号已注册");
		}
		server.makeSmsCode(phone, type);
		return Call.ok();
	}

	JSONObject checkSms(Call c) {
		String phone = c.get("mobile");
		if (!server.checkSmsCode(phone, c.get("smsType"), c.get("code"))) {
			return Call.fail("验证码错误");
		}
		synchronized (verifiedPhones) {
			verifiedPhones.add(phone);
		}
		return Call.ok();
	}

	JSONObject resetPassword(Call c) {
		String phone = c.get("phone");
		JSONObject member = store.first("members", "phone", phone);
		if (member == null) {
			return Call.fail("该手机号未注册");
		}
		synchronized (verifiedPhones) {
			if (!verifiedPhones.remove(phone)) {
				return Call.fail("请先验证手机号");
			}
		}
		synchronized (store) {
			member.put("password", c.get("newPassword"));
		}
		return Call.ok();
	}

	JSONObject updatePassword(Call c) {
		JSONObject member = store.first("members", "memberId", c.get("memberId"));
		if (member == null) {
			return Call.fail("用户不存在");
		}
		synchronized (store) {
			if (!member.getString("password").equals(c.get("oldPassword"))) {
				return Call.fail("原密码错误");
			}
			member.put("password", c.get("newPassword"));
		}
		return Call.ok();
	}

	JSONObject updateBase(Call c) {
		JSONObject member = store.first("members", "memberId", c.get("memberId"));
		if (member == null) {
			return Call.fail("用户不存在");
		}
		String phone = c.get("phone");
		if (phone != null && !phone.matches("1\\d{10}")) {
			return Call.fail("手机号码格式不正确");
		}
		synchronized (store) {
			JSONObject owner = phone == null ? null : store.first("members", "accountName", phone);
			if (owner != null && !owner.getString("memberId").equals(member.getString("memberId"))) {
				return Call.fail("该手机号已注册");
			}
			if (phone != null) {
				member.put("phone", phone);
				member.put("accountName", phone);
			}
			if (c.json.containsKey("nickName")) {
				member.put("nickName", c.get("nickName"));
			}
			if (c.json.containsKey("realName")) {
				member.put("realName", c.get("realName"));
			}
			if (c.get("fileId") != null) {
				member.put("headerURL", BackendServer.IMAGE_URL + "/" + c.get("fileId"));
			}
		}
		return Call.ok();
	}

	/** The newest release of the named app and source, when it is newer than dqVersioncode. */
	JSONObject upgrade(Call c) {
		String current = c.get("dqVersioncode");
		if (current == null || !current.matches("\\d+")) {
			return Call.fail("版本号错误: " + current);
		}
		List<JSONObject> releases = store.where("releases", "appname", c.get("appname"));
		if (releases.isEmpty()) {
			return Call.fail("未知应用: " + c.get("appname"));
		}
		JSONObject newest = null;
		for (JSONObject release : releases) {
			String source = c.get("versionSource");
			if ((source == null || source.equals(release.getString("versionSource")))
					&& (newest == null || release.getIntValue("versioncode") > newest.getIntValue("versioncode"))) {
				newest = release;
			}
		}
		if (newest == null || newest.getIntValue("versioncode") <= Integer.parseInt(current)) {
			JSONObject answer = Call.ok();
			answer.put("message", "已是最新版本");
			return answer;
		}
		return Call.ok("bean", newest);
	}

	JSONObject feedback(Call c) {
		if (c.get("content") == null || c.get("content").trim().isEmpty()) {
			return Call.fail("反馈内容不能为空");
		}
		store.insert("feedback", new JSONObject(c.json));
		return Call.ok();
	}

	/** How long a token given by refreshToken holds (ms). */
	static final long TOKEN_EXPIRE = 2 * 60 * 60 * 1000L;

	/**
	 * A new token for the member, when oldToken is its current one ("" before the first) and key is
	 * MD5(userId + oldToken + "sessionkey"); the old token stops holding.
	 */
	JSONObject refreshToken(Call c) {
		JSONObject member = store.first("members", "memberId", c.get("userId"));
		if (member == null) {
			return Call.fail("用户不存在");
		}
		synchronized (store) {
			String current = member.getString("userToken") == null ? "" : member.getString("userToken");
			if (!current.equals(c.get("oldToken")) || !md5(c.get("userId") + current + "sessionkey").equals(c.get("key"))) {
				return Call.fail("token校验失败");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			member.put("userToken", token);
			JSONObject data = new JSONObject();
			data.put("userId", member.getString("memberId"));
			data.put("userToken", token);
			data.put("userTokenExpire", TOKEN_EXPIRE);
			data.put("userTokenExpireDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + TOKEN_EXPIRE)));
			return Call.ok("data", data);
		}
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
