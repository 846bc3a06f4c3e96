/*
 * Password recovery by phone: the user asks for an SMS code, enters it, and once the server
 * accepts it the phone and code are handed to ResetPasswordActivity. Clicks call UserService, and
 * its results come back as messages to handleMessage. handleMessage also drives the 60-second
 * resend countdown on the shared CountdownTimer singleton. onCreate seeds the phone and smsCode
 * fields from the boxes and attaches one FindPasswordWatcher to both boxes; the phone checks read
 * the field, not the box.
 */
package cn.albeza.community.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.albeza.community.R;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.timer.CountdownTimer;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;

/**
 * 找回密码界面
 * 
 */
public class FindPasswordActivity extends BasicActivity {
	/**
	 * Set in initLogic and used both to send and to check the SMS code.
	 */
	private UserService userLogic;
	/** 标题 */
	private TextView titleView;

	/** 发送验证码按钮 */
	private Button sendCodeButton;

	/** 验证按钮 */
	Button verifyButton;

	/** 手机号码输入框 */
	EditText phoneEdit;

	/** 验证码编辑框 */
	EditText codeEdit;
	/**
	 * A single instance watches both the phone box and the code box.
	 */
	private TextWatcher textWatcher;

	/** 发送验证码操作的手机号码 */
	String phone;

	/** 操作的验证码 */
	String smsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_account);
		verifyButton = (Button) getView(R.id.button_next);
		getView(R.id.img_header_close).setOnClickListener(this);
		titleView = (TextView) getView(R.id.txt_header_title);
		verifyButton.setOnClickListener(this);
		titleView.setText("找回密码");
		sendCodeButton = (Button) getView(R.id.button_sendcode);
		sendCodeButton.setOnClickListener(this);
		phoneEdit = (EditText) getView(R.id.edit_phoneno);
		codeEdit = (EditText) getView(R.id.edit_verifycode);
		// Seeds the cached values from the boxes' initial text.
		phone = phoneEdit.getText().toString();
		smsCode = codeEdit.getText().toString();
		textWatcher = new FindPasswordWatcher(this);
		phoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_next:
			// Checks run in order and the first failure shows a toast and stops: the phone must be
			// non-empty and pass DateUtils.isPhone, then the code box must hold exactly 6
			// characters.
			if (phone.length() == 0 || !DateUtils.isPhone(phone)) {
				ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
				break;
			}
			if (codeEdit.length() != 6) {
				ToastUtils.showDefaultToast(this, "快输入手机收到的验证码吧!");
				break;
			}
			// Without a network, no check request is sent here.
			if (isNetworkAvailable()) {
				KeyboardUtils.hideKeyboard(this);
				showDialogWithText(getString(R.string.base_load_txt));
				// Sends the trimmed box text, not the cached phone field; the outcome arrives in
				// handleMessage.
				userLogic.checkSmsCode(phoneEdit.getText().toString().trim(), "mobliephone", codeEdit.getText()
						.toString());
			}
			break;
		case R.id.button_sendcode:
			if (phone.length() == 0 || !DateUtils.isPhone(phone)) {
				Toast.makeText(this, "亲爱的,您的手机号码格式不对喔~~", Toast.LENGTH_SHORT).show();
				break;
			}
			// The button stays disabled until the send-failure branch resets it or the
			// countdown-finished message re-enables it.
			sendCodeButton.setText("正在发送中...");
			sendCodeButton.setEnabled(false);
			userLogic.getSmsVerifyCode(phoneEdit.getText().toString().trim(), "mobliephone");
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
		// 验证码倒计时开始
		case 268435459:
			sendCodeButton.setEnabled(false);
			// Starts the label at the full 60 seconds, matching the 60 * 1000 ms timer started
			// when a send succeeds.
			sendCodeButton.setText(60 + getString(R.string.count_down_format_txt));
			break;
		// 验证码倒计时, 显示剩余秒数
		case 268435460:
			String sec = String.valueOf(msg.obj);
			sendCodeButton.setText(sec + getString(R.string.count_down_format_txt));
			break;
		// 验证码倒计时完成后，恢复为可点击获取验证码
		case 268435461:
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getString(R.string.get_verify_code_txt));
			break;
		// 验证码发送成功
		case 536870918:
			CountdownTimer.getInstance().startTimer(60 * 1000, new FindPasswordCountdownListener(this));
			ToastUtils.showDefaultToast(this, "验证码发送成功!请留意您的短信喔");
			break;
		// 验证码发送失败
		case 536870919:
			ToastUtils.showDefaultToast(this, "获取验证码失败");
			resetSendCodeButton();
			break;
		// 验证码校验成功
		case 536870930:
			dismissDialog();
			resetSendCodeButton();
			// phone is refreshed from the box before it is passed on, while smsCode goes out as
			// its field currently holds it.
			phone = phoneEdit.getText().toString();
			Bundle bundle = new Bundle();
			bundle.putString("extra_user_smscode", smsCode);
			bundle.putString("extra_user_account", phone);
			openActivityWithBundle(ResetPasswordActivity.class, bundle);
			// Finishing removes this screen, so going back from the reset screen does not return
			// here.
			finish();
			break;
		// 验证码校验失败
		case 536870931:
			dismissDialog();
			showErrorMsg(info);
			break;
		default:
			break;

		}
	}

	/**
	 * Stops the shared timer and restores the clickable get-code label; used after a failed send
	 * and after a successful check.
	 */
	private void resetSendCodeButton() {
		CountdownTimer.getInstance().stopTimer();
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText(getString(R.string.get_verify_code_txt));
	}

	@Override
	protected void onDestroy() {
		// The timer is a process-wide singleton, so it is stopped here rather than left running
		// after this screen is gone.
		CountdownTimer.getInstance().stopTimer();
		super.onDestroy();
	}

}
