/*
 * Covers password recovery: from login to the find screen, sending an SMS code to PHONE, and
 * entering the code the server recorded. The find screen then hands extra_user_account to the
 * reset screen, where a new password is set before going back to login. Success is proven by
 * calling UserService.login directly with the MD5 of the new password and waiting for the session.
 */
package cn.albeza.community.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.user.FindPasswordActivity;
import cn.albeza.community.ui.user.LoginActivity;
import cn.albeza.community.ui.user.ResetPasswordActivity;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;

public class FindPasswordTest extends AppTestBase {

	private FindPasswordActivity openFindPassword() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.textview_user_findpw);
		FindPasswordActivity find = follow(login, FindPasswordActivity.class);
		type(find, R.id.edit_phoneno, PHONE);
		click(find, R.id.button_sendcode);
		// Returns only after the sent toast, so the server already holds a code for PHONE.
		waitUntil(() -> "验证码发送成功!请留意您的短信喔".equals(lastToast()));
		return find;
	}

	@Test
	public void checksTheSmsCodeAndSetsANewPassword() {
		FindPasswordActivity find = openFindPassword();
		assertEquals("关闭", text(find, R.id.img_header_close));
		// The code is read from the server's record of what it sent to PHONE.
		type(find, R.id.edit_verifycode, server.lastSmsCode(PHONE));
		click(find, R.id.button_next);
		Intent next = nextStarted(find);
		assertEquals(PHONE, next.getStringExtra("extra_user_account"));
		// The reset screen is started with the intent the find screen produced, so it receives the
		// account extra.
		ResetPasswordActivity reset = start(ResetPasswordActivity.class, next);
		assertEquals("返回", text(reset, R.id.btn_back));
		type(reset, R.id.et_new_password, "newpass1");
		type(reset, R.id.et_confirm_password, "newpass1");
		click(reset, R.id.btn_confirm);
		follow(reset, LoginActivity.class);

		// The password is passed already hashed with MD5.
		LogicManager.getLogicByClass(UserService.class).login(PHONE, Md5Utils.getMD5String("newpass1"), "shengshijia");
		waitUntil(() -> UserSession.getInstance().isLogined());
	}

	@Test
	public void refusesAWrongCodeAndUnequalPasswords() {
		FindPasswordActivity find = openFindPassword();
		// The server refuses "000000", so the test waits for its toast.
		type(find, R.id.edit_verifycode, "000000");
		click(find, R.id.button_next);
		waitUntil(() -> "验证码错误".equals(lastToast()));

		Intent intent = new Intent().putExtra("extra_user_account", PHONE);
		// The reset screen is started directly with an intent carrying only the account; unequal
		// passwords are refused at once, before any server call.
		ResetPasswordActivity reset = start(ResetPasswordActivity.class, intent);
		type(reset, R.id.et_new_password, "newpass1");
		type(reset, R.id.et_confirm_password, "newpass2");
		click(reset, R.id.btn_confirm);
		assertEquals("两次输入的密码不一样啊,快检查检查吧!", lastToast());
	}
}
