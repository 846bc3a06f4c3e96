/*
 * Login screen: it validates the account and password, then sends the login with the password
 * MD5-hashed. On success it goes to the main screen, or to neighborhood search when the session
 * has no default neighborhood. The account box is prefilled from an intent extra or, failing that,
 * from the phone stored in UserSession. The checks read the cached account and password fields,
 * which onCreate seeds from the boxes before it attaches one LoginInputWatcher to both boxes. The
 * toggle switches password masking on and off.
 */
package cn.albeza.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.location.NeighborhoodSearchActivity;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;
import cn.albeza.platform.util.StringUtils;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Set in initLogic and used by the login click.
	 */
	private UserService userLogic;

	/** “显示密码”按钮 */
	private ToggleButton showPasswordToggle;

	/** “关闭”按钮 */
	private ImageButton closeButton;

	/** “返回”按钮 */
	private ImageButton backButton;

	/** 标题 */
	private TextView titleView;

	/** “登录”按钮 */
	Button loginButton;

	/** “忘记密码”按钮 */
	private TextView findPasswordLink;

	/** “注册”按钮 */
	private TextView registerLink;

	/** 密码输入框 */
	private EditText passwordEdit;

	EditText accountEdit;
	private TextWatcher textWatcher;
	/**
	 * Looked up by the same view id as passwordEdit, so both name the password box.
	 */
	EditText passwordInput;

	/** 登录账号名称 */
	String account;

	/** 登录密码 */
	String password;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		closeButton = (ImageButton) getView(R.id.img_header_close);
		backButton = (ImageButton) getView(R.id.img_header_left);
		titleView = (TextView) getView(R.id.txt_header_title);
		registerLink = (TextView) getView(R.id.textview_user_regist);
		findPasswordLink = (TextView) getView(R.id.textview_user_findpw);
		showPasswordToggle = (ToggleButton) getView(R.id.togglebtn_show_pwd);
		// The password box is found under the id edit_phoneno.
		passwordEdit = (EditText) getView(R.id.edit_phoneno);
		registerLink.setOnClickListener(this);
		findPasswordLink.setOnClickListener(this);
		showPasswordToggle.setOnCheckedChangeListener(this);
		closeButton.setOnClickListener(this);
		// Both header buttons are hidden on this screen.
		closeButton.setVisibility(View.GONE);
		titleView.setText("登录");
		backButton.setVisibility(View.GONE);
		getView(R.id.button_login).setOnClickListener(this);
		accountEdit = (EditText) getView(R.id.edit_userid);
		passwordInput = (EditText) getView(R.id.edit_phoneno);
		// The account is cached trimmed and the password as typed; onClick checks these fields.
		account = accountEdit.getText().toString().trim();
		password = passwordInput.getText().toString();
		loginButton = (Button) getView(R.id.button_login);
		textWatcher = new LoginInputWatcher(this);
		accountEdit.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);
		// A non-empty extra_user_account extra overrides the stored phone; if neither is
		// non-empty, the box is left untouched.
		String phone = UserSession.getInstance().getUserPhone();
		// RegisterActivity hands on the account just registered
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("extra_user_account"))) {
			phone = getIntent().getStringExtra("extra_user_account");
		}
		if (StringUtils.isNotEmpty(phone)) {
			accountEdit.setText(phone);
			setCursorToEnd(accountEdit);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text; unchecked masks it again.
		if (isChecked) {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_login:
			// Checks stop at the first failure: the account must be non-empty and pass
			// DateUtils.isPhone, the password must be non-empty, and its length must be 6 to 19
			// inclusive. E.g. a 5-character password gets the same toast as an empty one.
			if (account.length() == 0 || !DateUtils.isPhone(account)) {
				ToastUtils.showDefaultToast(this, "亲爱的,输入的账号不存在喔");
				break;
			}
			if (password.length() == 0) {
				ToastUtils.showDefaultToast(this, "您输入的账号或密码有误喔,请检查检查");
				break;
			}
			if (password.length() < 6 || password.length() > 19) {
				ToastUtils.showDefaultToast(this, "您输入的账号或密码有误喔,请检查检查");
				break;
			}
			if (isNetworkAvailable()) {
				KeyboardUtils.hideKeyboard(this);
				showDialogWithText("登录中...");
				// The cached account is sent as it is, while the password is re-read from the box
				// and MD5-hashed; the result returns to handleMessage.
				userLogic.login(account,
						Md5Utils.getMD5String(passwordInput.getText().toString()), "shengshijia");
			}
			break;
		case R.id.textview_user_findpw:
			openActivity(FindPasswordActivity.class);
			break;
		case R.id.textview_user_regist:
			openActivity(RegisterActivity.class);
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
		// 登录成功
		case 536870914:
			dismissDialog();
			ToastUtils.showDefaultToast(this, "登录成功!亲爱的欢迎回来");
			if(UserSession.getInstance().hasDefaultNeighborhood()) {
				// FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and clears the
				// activities above it.
				openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else {
				openActivity(NeighborhoodSearchActivity.class);
			}
			// Finishing on both routes keeps login out of the back stack.
			finish();
			break;
		// 登录失败
		case 536870915:
			dismissDialog();
			// The dialog opened by the login click is closed before the RespInfo error is shown.
			showErrorMsg(info);
			break;
		default:
			break;

		}
	}

}
