/*
 * Checks the login screen on paths that never log in: the toggle button shows and hides the text
 * of edit_phoneno, which holds the password. An empty account, an empty password and wrong
 * credentials each leave the user here with a toast, no session and no next screen.
 */
package cn.albeza.community.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Shadows;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.ui.user.LoginActivity;

public class LoginTest extends AppTestBase {

	@Test
	public void showsAndHidesThePassword() {
		LoginActivity login = start(LoginActivity.class);
		EditText password = (EditText) login.findViewById(R.id.edit_phoneno);
		// The first tap shows the text (HideReturnsTransformationMethod); the second masks it
		// again (PasswordTransformationMethod).
		click(login, R.id.togglebtn_show_pwd);
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(login, R.id.togglebtn_show_pwd);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void emptyFieldsAndARefusedLoginStayHere() {
		LoginActivity login = start(LoginActivity.class);
		// With both fields empty the account toast appears at once; with only the account filled,
		// the password toast.
		click(login, R.id.button_login);
		assertEquals("亲爱的,输入的账号不存在喔", lastToast());
		type(login, R.id.edit_userid, PHONE);
		click(login, R.id.button_login);
		assertEquals("您输入的账号或密码有误喔,请检查检查", lastToast());
		type(login, R.id.edit_phoneno, "654321");
		click(login, R.id.button_login);
		// Only the third attempt reaches the server, hence the waitUntil.
		waitUntil(() -> "账号或密码错误".equals(lastToast()));
		assertFalse(UserSession.getInstance().isLogined());
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}
}
