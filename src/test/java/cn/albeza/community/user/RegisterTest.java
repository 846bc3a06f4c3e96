/*
 * Covers registration: the phone is typed into pwd_register, a code is requested, and the code
 * button is disabled and counts down. The code the server recorded is entered, and registering
 * opens login with the account filled in. Logging in then leads to neighborhood search, not the
 * main screen. Bad input is refused locally or by the server, and the protocol and privacy links
 * open their screens.
 */
package cn.albeza.community.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.location.NeighborhoodSearchActivity;
import cn.albeza.community.ui.setting.PrivacyPolicyActivity;
import cn.albeza.community.ui.user.LoginActivity;
import cn.albeza.community.ui.user.RegisterActivity;

public class RegisterTest extends AppTestBase {

	/**
	 * Used only by this file's tests.
	 */
	private static final String NEW_PHONE = "13600136000";

	private RegisterActivity openRegister() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.textview_user_regist);
		return follow(login, RegisterActivity.class);
	}

	@Test
	public void registersWithTheSmsCodeAndLogsIn() {
		RegisterActivity register = openRegister();
		type(register, R.id.pwd_register, NEW_PHONE);
		click(register, R.id.btn_get_code);
		waitUntil(() -> "验证码发送成功!请留意您的短信喔".equals(lastToast()));
		Button codeButton = (Button) register.findViewById(R.id.btn_get_code);
		// Right after the send the button is disabled and then shows the first tick of its
		// countdown, "59秒".
		assertTrue(!codeButton.isEnabled());
		waitUntil(() -> "59秒".equals(codeButton.getText().toString()));

		type(register, R.id.et_sms_code, server.lastSmsCode(NEW_PHONE));
		type(register, R.id.et_password, "abc123");
		click(register, R.id.btn_register);
		Intent next = nextStarted(register);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(NEW_PHONE, next.getStringExtra("extra_user_account"));
		// After registering, the code button is back to its initial text.
		assertEquals("获取验证码", codeButton.getText().toString());

		LoginActivity login = start(LoginActivity.class, next);
		// Login started with the register screen's intent shows NEW_PHONE in the account field.
		assertEquals(NEW_PHONE, ((TextView) login.findViewById(R.id.edit_userid)).getText().toString());
		type(login, R.id.edit_phoneno, "abc123");
		click(login, R.id.button_login);
		follow(login, NeighborhoodSearchActivity.class);
	}

	@Test
	public void refusesABadPhoneAShortCodeAndAWrongCode() {
		RegisterActivity register = openRegister();
		// A seven-digit number is refused at once, without a server call.
		type(register, R.id.pwd_register, "1360013");
		click(register, R.id.btn_get_code);
		assertEquals("亲爱的,您的手机号码格式不对喔~~", lastToast());
		type(register, R.id.pwd_register, NEW_PHONE);
		type(register, R.id.et_password, "abc123");
		click(register, R.id.btn_register);
		// Registering with no code is refused at once; a wrong code is refused by the server,
		// hence the waitUntil.
		assertEquals("快输入手机收到的验证码吧!", lastToast());
		type(register, R.id.et_sms_code, "000000");
		click(register, R.id.btn_register);
		waitUntil(() -> "验证码错误".equals(lastToast()));
	}

	@Test
	public void opensTheUserProtocolAndThePrivacyTerms() {
		RegisterActivity register = openRegister();
		// The text "返回" must appear among the texts in the back button's parent view.
		assertTrue(texts((android.view.View) register.findViewById(R.id.btn_back).getParent()).contains("返回"));
		click(register, R.id.tv_user_protocol_link);
		Intent next = nextStarted(register);
		assertEquals(BrowseProtocolActivity.class.getName(), next.getComponent().getClassName());
		// The protocol screen gets a bundled asset page's URL under extra_browse_protocol_url.
		assertEquals("file:///android_asset/protocol/user_register_protocol_v20150814.html",
				next.getStringExtra("extra_browse_protocol_url"));
		click(register, R.id.tv_user_privacy_link);
		follow(register, PrivacyPolicyActivity.class);
	}
}
