/*
 * Screen for changing the login password. It checks the old, new and confirm values, then sends
 * both passwords MD5-hashed, together with the session's user ID, to UserService. On success it
 * opens the login screen. The checks read three cached string fields, which onCreate seeds from
 * the boxes before it attaches one ModifyPasswordWatcher to all three. Results come back as
 * messages to handleMessage.
 */
package cn.albeza.community.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;

/**
 * 修改登陆密码界面
 */
public class ModifyPasswordActivity extends BasicActivity {

	/**
	 * Set in initLogic and used by the submit click.
	 */
	private UserService userLogic;

	/** 标题栏-标题 */
	private TextView titleView;

	/** 提交按钮 */
	Button submitButton;

	/** 原密码编辑框 */
	EditText oldPasswordEdit;

	/** 新密码编辑框 */
	EditText newPasswordEdit;

	/** 确认密码编辑框 */
	EditText confirmPasswordEdit;
	/**
	 * One watcher instance is shared by all three password boxes.
	 */
	private TextWatcher textWatcher;

	/** 原密码内容 */
	String oldPassword;

	/** 新密码内容 */
	String newPassword;

	/** 确认密码内容 */
	String confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_password_modify);
		getView(R.id.img_header_close).setOnClickListener(this);
		titleView = (TextView) getView(R.id.txt_header_title);
		titleView.setText("修改登录密码");
		submitButton = (Button) getView(R.id.button_submit);
		submitButton.setOnClickListener(this);
		oldPasswordEdit = (EditText) getView(R.id.edit_oldpw);
		newPasswordEdit = (EditText) getView(R.id.edit_newpw);
		confirmPasswordEdit = (EditText) getView(R.id.edit_confirmpw);
		// Seeds the cached values from the boxes' initial text; the submit checks compare these
		// fields.
		oldPassword = oldPasswordEdit.getText().toString();
		newPassword = newPasswordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();
		textWatcher = new ModifyPasswordWatcher(this);
		oldPasswordEdit.addTextChangedListener(textWatcher);
		newPasswordEdit.addTextChangedListener(textWatcher);
		confirmPasswordEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_submit:
			// Checks stop at the first failure: the old password must be non-empty, the new
			// password non-empty, each 6 to 19 characters inclusive, and the new password must
			// equal the confirmation. E.g. old of 8 characters, new abcdef and confirm abcdeg
			// fails only the last check.
			if (oldPassword.length() == 0) {
				ToastUtils.showDefaultToast(this, "密码最多只能6-18位哦~");
				break;
			}
			if (newPassword.length() == 0) {
				ToastUtils.showDefaultToast(this, "新密码最多只能6-18位哦~");
				break;
			}
			if (oldPassword.length() < 6 || oldPassword.length() > 19) {
				ToastUtils.showDefaultToast(this, "密码最多只能6-18位哦~");
				break;
			}
			if (newPassword.length() < 6 || newPassword.length() > 19) {
				ToastUtils.showDefaultToast(this, "新密码最多只能6-18位哦~");
				break;
			}
			if (!newPassword.equals(confirmPassword)) {
				ToastUtils.showDefaultToast(this, "两次输入的密码不一样啊,快检查检查吧!");
				break;
			}
			if (isNetworkAvailable()) {
				KeyboardUtils.hideKeyboard(this);
				showDialogWithText(getString(R.string.base_load_txt));
				// Old and new are re-read from the boxes right before hashing, so the boxes'
				// current text is what gets sent; confirm is not re-read.
				oldPassword = oldPasswordEdit.getText().toString();
				newPassword = newPasswordEdit.getText().toString();
				// The fourth argument is an empty string, and the last is the same literal
				// LoginActivity passes to login.
				userLogic.modifyPassword(UserSession.getInstance().getUserID(), Md5Utils.getMD5String(oldPassword),
						Md5Utils.getMD5String(newPassword), "", "shengshijia");
			}
			break;
		case R.id.img_header_close:
			finish();
			break;
		default:
			break;

		}

	}

	@Override
	protected final void initLogic() {
		userLogic = LogicManager.getLogicByClass(UserService.class);

	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo info = getRespInfo(msg);
		switch (msg.what) {
		// 修改密码成功
		case 536870922:
			ToastUtils.showDefaultToast(this, "恭喜你!密码修改成功啦!");
			dismissDialog();
			// This screen is not finished, so it stays in the back stack beneath the login screen.
			openActivity(LoginActivity.class);
			break;
		// 修改密码失败
		case 536870923:
			// The submit dialog is closed before the RespInfo error is shown.
			dismissDialog();
			showErrorMsg(info);
			break;
		default:
			break;

		}

	}

}
