/*
 * Runs the registration screen: it validates phone, password, SMS code and agreement, asks
 * UserService for an SMS code or a registration, and reacts to the replies that arrive as handler
 * messages. RegisterInputWatcher keeps the field values current and RegisterAgreementCheckListener
 * keeps the agreement flag current; both write straight into this activity's package-private
 * fields. The shared CountdownTimer drives the code button through RegisterCountdownListener,
 * whose start, progress and end messages land in handleMessage here. A successful registration
 * opens the login screen with the phone number and closes this one.
 */
package cn.albeza.community.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.albeza.community.R;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.timer.CountdownTimer;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.setting.PrivacyPolicyActivity;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;

/**
 * Implements OnCheckedChangeListener only for the password visibility toggle; the agreement
 * checkbox has its own listener.
 */
public class RegisterActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView titleView;

    private ImageButton rightButton;

    private ImageButton backButton;

    private ToggleButton passwordToggle;

    /**
     * Starts true, so registration is allowed until the agreement checkbox reports that it is
     * unchecked.
     */
    boolean isAgreed = true;

    EditText phoneEdit;

    EditText passwordEdit;

    EditText codeEdit;

    EditText referralEdit;

    private Button sendCodeButton;

    Button registerButton;// 注册

    private TextWatcher textWatcher;

    private TextView privacyLink;

    private TextView protocolLink;

    private CheckBox agreementCheckBox;

    /**
     * phone, password, code and referralCode are filled in onCreate and refreshed by
     * RegisterInputWatcher; only phone is trimmed.
     */
    String phone;

    String password;

    String code;

    String referralCode;

    private UserService userLogic;

    /**
     * Does nothing when the network is unavailable. Otherwise it stops any running countdown and
     * shows a progress dialog, which the success or failure branch later dismisses. The password
     * is sent through Md5Utils.getMD5String, not as typed.
     */
    private void submitRegistration() {
        if (isNetworkAvailable()) {
            KeyboardUtils.hideKeyboard(this);
            resetCodeButton();
            showDialogWithText(getString(R.string.hint_register_running));
            userLogic.registerUser(phone, Md5Utils.getMD5String(password), code, referralCode, "shengshijia", "android");
        }
    }

    /**
     * Stops the shared timer and restores the code button to its enabled default text; it is
     * called on code failure and before registering.
     */
    private void resetCodeButton() {
        CountdownTimer.getInstance().stopTimer();
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(getString(R.string.countdown_default));
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Read before the switch so that the failure branches can pass it to showErrorMsg.
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            case 536870919:
                // This branch shows a failure toast and resets the code button, so another request
                // can be made at once.
                ToastUtils.showDefaultToast(this, "获取验证码失败");
                resetCodeButton();
                break;
            case 536870918:
                dismissDialog();
                ToastUtils.showDefaultToast(this, "验证码发送成功!请留意您的短信喔");
                // Starts a 60000 ms countdown, which is 60 seconds; RegisterCountdownListener
                // turns its callbacks into the 268435459, 268435460 and 268435461 messages handled
                // below.
                CountdownTimer.getInstance().startTimer(60000L,
                        new RegisterCountdownListener(this));
                break;
            case 536870916:
                ToastUtils.showDefaultToast(this, "恭喜你!注册成功啦,欢迎成为我们的一份子");
                dismissDialog();
                Bundle bd = new Bundle();
                // The phone number goes to LoginActivity under the extra_user_account key, and
                // finish then removes this screen.
                bd.putString("extra_user_account", phone);
                openActivityWithBundle(LoginActivity.class, bd);
                finish();
                break;
            case 536870917:
                dismissDialog();
                showErrorMsg(info);
                break;
            case 268435459:
                // Countdown start disables the button and shows 60 plus the seconds label,
                // matching the 60000 ms passed to startTimer.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(String.valueOf(60) + getString(R.string.second));
                break;
            case 268435460:
                // msg.obj is the boxed seconds-left value from onProgress; with 42 seconds left,
                // the text becomes 42 followed by the seconds label.
                sendCodeButton.setText(String.valueOf(msg.obj) + getString(R.string.second));
                break;
            case 268435461:
                // Countdown end restores the same button state as resetCodeButton, but without
                // stopping the timer.
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.countdown_default));
                break;
            case 536870930:
                dismissDialog();
                // Submits only when phone, password and code all have text, and otherwise does
                // nothing; unlike the register button, it skips the format and length checks.
                if (phone.length() != 0 && password.length() != 0 && code.length() != 0) {
                    if (isAgreed) {
                        submitRegistration();
                    } else {
                        ToastUtils.showDefaultToast(this, "请勾选同意嘉园在线用户协议");
                        isAgreed = true;
                    }
                }
                break;
            case 536870931:
                dismissDialog();
                showErrorMsg(info);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void initLogic() {
        // userLogic is assigned only here; submitRegistration and the code request both depend on
        // it.
        userLogic = LogicManager.getLogicByClass(UserService.class);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it.
        if (isChecked) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bd;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_code:
                // Requires exactly 11 characters and a passing DateUtils.isPhone. The button is
                // disabled before the request so that repeated taps cannot send again while the
                // request is pending.
                if (phone.length() == 11 && DateUtils.isPhone(phone)) { // 输入正确则请求

                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText("正在发送中...");
                    userLogic.getRegSmsVerifyCode(phone, "register");
                } else {
                    Toast.makeText(this, "亲爱的,您的手机号码格式不对喔~~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_register:
                // The checks run in order and stop at the first failure, each with its own toast.
                if (phone.length() == 0 || !DateUtils.isPhone(phone)) {
                    ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
                    break;
                }
                if (password.length() == 0) {
                    ToastUtils.showDefaultToast(this, "亲爱的,您输入的密码长度不对喔~~");
                    break;
                }
                // Accepts 6 to 19 characters: a 5-character password fails and a 19-character one
                // passes.
                if (password.length() < 6 || password.length() > 19) {
                    ToastUtils.showDefaultToast(this, "亲爱的,您输入的密码长度不对喔~~");
                    break;
                }
                // Uses the EditText's own length rather than the code field, and requires exactly
                // 6 characters.
                if (codeEdit.length() != 6) {
                    ToastUtils.showDefaultToast(this, "快输入手机收到的验证码吧!");
                    break;
                }
                if (!isAgreed) {
                    ToastUtils.showDefaultToast(this, "请勾选同意嘉园在线用户协议");
                    break;
                }
                submitRegistration();
                break;
            case R.id.tv_user_protocol_link: // 跳转到用户协议
                bd = new Bundle();
                bd.putString("extra_browse_title", getString(R.string.users_operation_protocol));
                bd.putString("extra_browse_protocol_url",
                        "file:///android_asset/protocol/user_register_protocol_v20150814.html");
                openActivityWithBundle(BrowseProtocolActivity.class, bd);
                break;
            case R.id.tv_user_privacy_link: // 跳转到隐私条款
                openActivity(PrivacyPolicyActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        backButton = (ImageButton) getView(R.id.btn_back);// 返回按钮
        rightButton = (ImageButton) getView(R.id.btn_right);// 右侧按钮,不显示
        titleView = (TextView) getView(R.id.tv_title);// 注册页面标题
        backButton.setOnClickListener(this);// 返回按钮的监听
        passwordToggle = (ToggleButton) getView(R.id.pwd_invisible);// 可见不可见密码转换
        passwordToggle.setOnCheckedChangeListener(this);// 切换显示或隐藏密码
        titleView.setText("注册");
        rightButton.setVisibility(View.GONE);
        sendCodeButton = (Button) getView(R.id.btn_get_code);// 获取验证码按钮
        getView(R.id.btn_register).setOnClickListener(this);// 注册按钮
        getView(R.id.btn_get_code).setOnClickListener(this);// 获取验证码按钮
        registerButton = (Button) getView(R.id.btn_register);// 注册按钮
        phoneEdit = (EditText) getView(R.id.pwd_register);// 输入手机号码
        passwordEdit = (EditText) getView(R.id.et_password);// 输入密码
        codeEdit = (EditText) getView(R.id.et_sms_code);// 输入验证码
        referralEdit = (EditText) getView(R.id.et_referral_phone);// 输入邀请码
        protocolLink = (TextView) getView(R.id.tv_user_protocol_link);// 协议内容
        protocolLink.setOnClickListener(this);
        privacyLink = (TextView) getView(R.id.tv_user_privacy_link);
        privacyLink.setOnClickListener(this);
        // Reads the initial text before the watchers are attached, so phone, password and code are
        // never null when onClick or handleMessage call length on them.
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        code = codeEdit.getText().toString();
        referralCode = referralEdit.getText().toString();
        agreementCheckBox = (CheckBox) getView(R.id.cb_agreement);
        agreementCheckBox.setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));
        // One watcher instance is shared by all four inputs, and it rereads every field on each
        // change.
        textWatcher = new RegisterInputWatcher(this);
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        referralEdit.addTextChangedListener(textWatcher);
        protocolLink.setText(getString(R.string.users_operation_protocol));
        privacyLink.setText(getString(R.string.users_privacy_protocol));
    }

    @Override
    protected void onDestroy() {
        // Stops the shared countdown when this screen is destroyed, because its listener holds a
        // reference to this activity.
        CountdownTimer.getInstance().stopTimer();
        super.onDestroy();
    }

}
