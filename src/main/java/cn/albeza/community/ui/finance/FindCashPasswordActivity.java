/*
 * Checks the user's name, id number, session phone number and an SMS code before the wallet
 * payment password can be reset. The send-code button requests a code through userLogic, and on
 * success a 60-second countdown starts on the shared CountdownTimer, whose replies update the
 * button text in handleMessage. The header button validates the form and sends it with
 * findCashPassWord, keeping the returned tag so the request can be cancelled from the progress
 * dialog or when the screen is destroyed. A successful check opens ResetCashPasswordActivity and
 * closes this screen.
 */
package cn.albeza.community.ui.finance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.finance.FinanceApi;
import cn.albeza.community.logic.timer.CountdownTimer;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

/**
 * 找回钱包密码
 * 
 */
public class FindCashPasswordActivity extends BasicActivity {
	private TextView phoneText;
	private EditText nameEdit;
	private EditText idCardEdit;
	private EditText smsCodeEdit;
	private ImageButton headerButton;
	private Button sendCodeButton;

	private UserService userLogic;
	private FinanceApi cashLogic;
	private CashInfo cashInfo;
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_cash_password);
		getView(R.id.header_action_image_btn).setOnClickListener(this);
		TextView titleText = (TextView) getView(R.id.header_title_text);
		titleText.setText("找回密码");
		headerButton = (ImageButton) getView(R.id.header_right_image_btn);
		headerButton.setImageResource(R.drawable.pay_btn_bg);
		headerButton.setVisibility(View.VISIBLE);
		headerButton.setOnClickListener(this);
		nameEdit = (EditText) getView(R.id.name_edit);
		idCardEdit = (EditText) getView(R.id.idcard_edit);
		phoneText = (TextView) getView(R.id.phone_number);
		smsCodeEdit = (EditText) getView(R.id.sms_edit);
		getView(R.id.reset_send_code_btn).setOnClickListener(this);
		sendCodeButton = (Button) getView(R.id.reset_send_code_btn);
		userInfo = UserSession.getInstance().getUserInfo();
		phoneText.setText(UserSession.getInstance().getUserPhone());

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The wallet detail, if passed under extra_finance_info, only fills the hints of the
			// name and id fields; the user still has to type both.
			cashInfo = (CashInfo) bundle.getSerializable("extra_finance_info");
			if (CollectionUtils.isNotEmpty(cashInfo)) {
				nameEdit.setHint(cashInfo.getName());
				idCardEdit.setHint(cashInfo.getIdCardNum());
			}
		}
	}

	@Override
	public void onCancel(int what, DialogInterface dialog) {
		super.onCancel(what, dialog);
		switch (what) {
		case 28675:
			// Cancelling the verification progress dialog cancels the request that was started
			// with this tag.
			cashLogic.cancelRequest(tag);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_action_image_btn:
			finish();
			break;
		// --------------重置钱包密码-----------
		case R.id.header_right_image_btn:
			// Checks run in order, and only the first failure is shown. The phone is the session
			// value, so the phone checks catch a missing or malformed session phone.
			if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "姓名为空");
			} else if (StringUtils.isEmpty(idCardEdit.getText().toString()
					.trim())) {
				ToastUtils.showDefaultToast(this, "身份证号为空");
			} else if (!StringUtils.isIDCard(idCardEdit.getText().toString()
					.trim())) {
				ToastUtils.showDefaultToast(this, "身份证号格式不正确");
			} else if (StringUtils.isNEmpty(phoneText.getText().toString()
					.trim())) {
				ToastUtils.showDefaultToast(this, "电话号码为空");
			} else if (!StringUtils.isPhoneNumber(phoneText.getText()
					.toString().trim())) {
				ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
			} else if (StringUtils.isEmpty(smsCodeEdit.getText().toString()
					.trim())) {
				ToastUtils.showDefaultToast(this, "验证码为空");
			} else if (smsCodeEdit.length() != 6) {
				ToastUtils.showDefaultToast(this, "请输入正确的6位验证码");
			} else if (isNetworkAvailable()) {
				KeyboardUtils.hideKeyboard(this);
				showDialog(28675, this
						.getString(R.string.dialog_check_naem));
				CashInfo info = new CashInfo();
				info.setMemberId(userInfo.getUserId());
				info.setName(nameEdit.getText().toString().trim());
				info.setIdCardNum(idCardEdit.getText().toString().trim());
				info.setPhoneNum(phoneText.getText().toString().trim());
				info.setSmsCode(smsCodeEdit.getText().toString().trim());
				tag = cashLogic.findCashPassWord(info);
			}
			break;
		
		// --------发送验证码------
		case R.id.reset_send_code_btn:
			if (StringUtils.isNEmpty(phoneText.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "电话号码为空");
			} else if (!StringUtils.isPhoneNumber(phoneText.getText()
					.toString().trim())) {
				ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
			} else {
				// The button is disabled at once so repeated taps cannot send several requests.
				// The failure reply or the end of the countdown enables it again.
				sendCodeButton.setText("正在发送中...");
				sendCodeButton.setEnabled(false);
				userLogic.getOpenSmsVerifyCode(userInfo.getUserId(),
						"resetPayPsd", phoneText.getText()
								.toString().trim());
			}
			break;
		}

	}

	// ---------------------------------------------接口回调区--------------------------------------------------------
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// ---------获取验证码---------
		case 536870934:
			dismissDialog();
			// On success, a 60-second countdown starts on the shared CountdownTimer.
			CountdownTimer.getInstance().startTimer(60 * 1000,
					new FindPasswordProgressListener(this));
			ToastUtils.showDefaultToast(this, "验证码发送成功!请留意您的短信喔");
			break;
		case 536870935:
			ToastUtils.showDefaultToast(this, "获取验证码失败");
			// Stops any countdown and restores the button so the user can retry.
			CountdownTimer.getInstance().stopTimer();
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getString(R.string.send_again));
			break;

		// ---------倒计时---------
		case 268435459:
			sendCodeButton.setEnabled(false);
			// Shows the full 60 with the seconds suffix while the button stays disabled.
			sendCodeButton.setText(new StringBuilder(String.valueOf(60))
					.append(getString(R.string.seconds)).toString());
			break;
		case 268435460:
			// msg.obj carries the remaining count, shown with the seconds suffix, e.g. 42 followed
			// by the localized seconds text.
			sendCodeButton.setText(new StringBuilder(String.valueOf(msg.obj))
					.append(getString(R.string.seconds)).toString());
			break;
		case 268435461:
			// The countdown has ended, so the button is usable again and reads as a resend.
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getString(R.string.send_again));
			break;
		// ----------------校验姓名,身份证号码,电话号码----------------------
		case 24583:
			dismissDialog();
			// 跳转到reset界面
			openActivity(ResetCashPasswordActivity.class);
			// finish() removes this screen, so going back from the reset screen does not return to
			// the check form.
			finish();
			break;
		case 24584:
			dismissDialog();
			showErrorMsg(respInfo);
			break;

		default:
			break;
		}
	}

	@Override
	protected final void initLogic() {
		userLogic = LogicManager.getLogicByClass(UserService.class);
		cashLogic = LogicManager.getLogicByClass(FinanceApi.class);
	}

	@Override
	protected void onDestroy() {
		// The pending check is cancelled and the shared countdown is stopped before the activity
		// goes away.
		cashLogic.cancelRequest(tag);
		CountdownTimer.getInstance().stopTimer();
		super.onDestroy();
	}
}
