/*
 * Lets the user open a wallet. The user enters a name, an ID card number, an SMS code and a
 * six-digit payment password, typed twice in keypad dialogs. onClick checks the input and sends an
 * open request with the password MD5-hashed. Results come back as messages in handleMessage. The
 * SMS button is disabled while a code is sent, and a success message starts a 60-second countdown.
 * Its SubmitProgressListener posts start, progress and end messages that relabel the button.
 * passwordStep is shared by onClick and onFinish to tell the first password entry from the second.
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
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Md5Utils;
import cn.albeza.platform.util.StringUtils;

/**
 * 提交开通钱包activity
 * 
 */
public class SubmitOpenCashActivity extends BasicActivity implements PasswordCallback
{
    /**
     * Requests the SMS verification code.
     */
    private UserService accountLogic;

    private EditText nameEdit;

    private EditText idCardEdit;

    private TextView phoneText;

    private Button sendCodeButton;

    private EditText smsCodeEdit;

    private TextView passwordText;

    private ImageButton headerButton;

    /**
     * Read once from the session in onCreate and used as the member id in both requests.
     */
    private UserInfo userInfo;
    
    /**
     * Holds the first entry, kept until the second entry is compared with it.
     */
    private String firstPassword;

    private String confirmPassword;
    
    /**
     * Sends the open request. The tag it returns lets onCancel cancel that request.
     */
    private FinanceApi cashLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_open_cash);

        // title bar
        getView(R.id.back).setOnClickListener(this);
        TextView title = (TextView) getView(R.id.title);
        title.setText("开通钱包");

        headerButton = (ImageButton) getView(R.id.headButton);
        headerButton.setImageResource(R.drawable.ic_open_cash_submit);
        headerButton.setVisibility(View.VISIBLE);
        headerButton.setOnClickListener(this);

        nameEdit = (EditText) getView(R.id.et_cardholder_name);
        idCardEdit = (EditText) getView(R.id.et_idcard_num);
        phoneText = (TextView) getView(R.id.tv_reg_phone);
        smsCodeEdit = (EditText) getView(R.id.et_sms_code);
        passwordText = (TextView) getView(R.id.tv_cash_password);

        getView(R.id.btn_get_sms_code).setOnClickListener(this);
        getView(R.id.btn_password_edit).setOnClickListener(this);

        sendCodeButton = (Button) getView(R.id.btn_get_sms_code);

        userInfo = UserSession.getInstance().getUserInfo();
        phoneText.setText(UserSession.getInstance().getUserPhone());

    }

    /**
     * Looks up both services from LogicManager by class.
     */
    @Override
    protected final void initLogic()
    {
        accountLogic = LogicManager.getLogicByClass(UserService.class);
        cashLogic = LogicManager.getLogicByClass(FinanceApi.class);
    }

    @Override
    protected final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // Read for every message but used only by the open-failed case.
        RespInfo respInfo = super.getRespInfo(msg);
        switch (msg.what)
        {
            // 验证码发送成功
            case 536870934:
                dismissDialog();
                // 启动定时
                CountdownTimer.getInstance().startTimer(60000L, new SubmitProgressListener(this));
                ToastUtils.showDefaultToast(this, "验证码发送成功!请留意您的短信喔");
                break;
            // 验证码获取失败
            case 536870935:
                ToastUtils.showDefaultToast(this, "获取验证码失败");
                // 停止计时
                CountdownTimer.getInstance().stopTimer();
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.get_sms_code));
                break;
            // 倒计时进行中
            case 268435460:
                // msg.obj is the value passed to onProgress. For example, 45 shows as "45"
                // followed by the countdown suffix.
                sendCodeButton.setText(String.valueOf(msg.obj) + getString(R.string.sms_countdown_suffix));
                break;
            // 倒计时开始
            case 268435459:
                sendCodeButton.setEnabled(false);
                // The literal 60 matches the 60000 ms given to startTimer.
                sendCodeButton.setText(60 + getString(R.string.sms_countdown_suffix));
                break;
            // 倒计时结束
            case 268435461:
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.get_sms_code));
                break;
            // 开通成功
            case 24577:
                dismissDialog();
                // 通知刷新
                MessageManager.getInstance().sendEmptyMesage(536870932);
                // Opens CashActivity and finishes this screen, so going back does not return to
                // the filled form.
                openActivity(CashActivity.class);
                finish();
                break;
            // 开通失败
            case 24578:
                dismissDialog();
                showErrorMsg(respInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens when password entry is cancelled.
     */
    @Override
    public void onCancel()
    {

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.headButton:

                // The checks run in order and each failure shows a toast and breaks, so only the
                // first problem is reported.
                if (StringUtils.isEmpty(nameEdit.getText().toString().trim()))
                {
                    ToastUtils.showDefaultToast(this, "姓名为空");
                    break;
                }

                if (StringUtils.isEmpty(idCardEdit.getText().toString().trim()))
                {
                    ToastUtils.showDefaultToast(this, "身份证号为空");
                    break;
                }

                if (!StringUtils.isIDCard(idCardEdit.getText().toString().trim()))
                {
                    ToastUtils.showDefaultToast(this, "身份证号格式不正确");
                    break;
                }

                if (StringUtils.isEmpty(smsCodeEdit.getText().toString().trim()))
                {
                    ToastUtils.showDefaultToast(this, "验证码为空");
                    break;
                }

                if (smsCodeEdit.length() != 6)
                {
                    ToastUtils.showDefaultToast(this, "请输入正确的6位验证码");
                    break;
                }

                if (StringUtils.isEmpty(passwordText.getText().toString().trim()))
                {
                    ToastUtils.showDefaultToast(this, "密码为空");
                    break;
                }

                // After a matching second entry the text is one asterisk per digit, so a six-digit
                // password passes this check.
                if (passwordText.length() != 6)
                {
                    ToastUtils.showDefaultToast(this, "请输入6位密码");
                    break;
                }

                // Without a network connection nothing is sent.
                if (isNetworkAvailable())
                {
                    KeyboardUtils.hideKeyboard(this);
                    // Dialog id 28673 is the one onCancel maps to cancelling the open request.
                    showDialog(28673, getString(R.string.bottommenu_item_rava_def));
                    // 获取参数
                    CashInfo cashInfo = new CashInfo();
                    // The member id is set only when CollectionUtils reports userInfo as not
                    // empty.
                    if (CollectionUtils.isNotEmpty(userInfo))
                    {
                        cashInfo.setMemberId(userInfo.getUserId());
                    }
                    cashInfo.setName(nameEdit.getText().toString().trim());
                    cashInfo.setIdCardNum(idCardEdit.getText().toString().trim());
                    cashInfo.setPhoneNum(phoneText.getText().toString().trim());
                    cashInfo.setSmsCode(smsCodeEdit.getText().toString().trim());
                    // Hashes the plain digits stored in the tag, not the asterisks shown in the
                    // text.
                    cashInfo.setPayPass(Md5Utils.getMD5String(passwordText.getTag().toString().trim()));

                    // tag is kept so that cancelling dialog 28673 can cancel this request.
                    tag = cashLogic.openCash(cashInfo);
                }

                break;
            case R.id.btn_get_sms_code:
                if (StringUtils.isNEmpty(phoneText.getText().toString().trim()))
                {
                    ToastUtils.showDefaultToast(this, "电话号码为空");
                    break;
                }

                if (!StringUtils.isPhoneNumber(phoneText.getText().toString().trim()))
                {
                    ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
                    break;
                }

                // The button stays disabled with the sending label until a success message starts
                // the countdown or a failure message enables it again.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText("正在发送中...");
                accountLogic.getOpenSmsVerifyCode(userInfo.getUserId(), "activateMycard", phoneText.getText()
                        .toString().trim());
                break;
            case R.id.btn_password_edit:
                // Resets to 1 so each edit starts the two-entry sequence again, including after a
                // mismatch.
                passwordStep = 1;
                KeyboardUtils.hideKeyboard(this);
                PasswordKeypadDialog pwdDialog = new PasswordKeypadDialog(this);
                pwdDialog.setmTitle("请输入支付密码");
                pwdDialog.setCallback(this);
                pwdDialog.show();

                break;
            default:
                break;

        }
    }

    @Override
    public void onCancel(int dialogId, DialogInterface dialog)
    {
        switch (dialogId)
        {
            // 开通钱包进度框
            case 28673:
                cashLogic.cancelRequest(tag);
                break;
            default:
                break;
        }
    }

    /**
     * Starts at 1; each onFinish raises it, so 2 marks the first entry and 3 marks the
     * confirmation.
     */
    int passwordStep = 1;

    @Override
    public void onFinish(String result)
    {
        // Trace: the first finish gives 2, so the digits are stored and a second dialog opens. The
        // second finish gives 3, so the two entries are compared. Any later finish goes past 3 and
        // does nothing until the edit button resets the step.
        passwordStep++;

        if (passwordStep == 2)
        {
            firstPassword = result;
            KeyboardUtils.hideKeyboard(this);

            PasswordKeypadDialog pwdDialog = new PasswordKeypadDialog(SubmitOpenCashActivity.this);
            pwdDialog.setCallback(this);
            pwdDialog.setmTitle("请再次输入支付密码");
            pwdDialog.show();
        }

        if (passwordStep == 3)
        {
            confirmPassword = result;
            if (firstPassword.equals(confirmPassword))
            {
                // tag covers the whole password, so the replace below turns the entire text into
                // asterisks, for example "123456" into "******".
                CharSequence tag = confirmPassword.subSequence(0, confirmPassword.length());

                StringBuilder sbBuilder = new StringBuilder();
                for (int i = 0; i < confirmPassword.length(); i++)
                {
                    sbBuilder.append("*");
                }
                passwordText.setText(firstPassword.replace(tag, sbBuilder.toString()));
                // 密码通过加密在提交,所以要存贮密码
                passwordText.setTag(tag);
            }
            else
            {
                // On a mismatch the text and tag stay as they were, and the user must tap edit
                // again.
                ToastUtils.showDefaultToast(SubmitOpenCashActivity.this, "两次输入密码不一致");
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stops the timer obtained through getInstance so its listener posts no more countdown
        // messages to this activity after it is destroyed.
        CountdownTimer.getInstance().stopTimer();
        super.onDestroy();
    }

}
