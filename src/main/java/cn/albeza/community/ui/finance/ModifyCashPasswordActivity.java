/*
 * Screen for changing the cash (payment) password. The user taps three rows to enter the old, new
 * and confirmation passwords through a PasswordKeypadDialog, and the save button validates them
 * and submits the change. The step field is set by the row click before the keypad opens, and it
 * decides both the keypad title and which view onFinish fills. Entered digits are shown as
 * asterisks while the real text is kept in each view's tag, so length checks read the text and
 * comparisons and hashing read the tag. The request tag lets a cancelled progress dialog or
 * onDestroy cancel the pending request, and the reply is handled in handleMessage.
 */
package cn.albeza.community.ui.finance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.finance.FinanceApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Md5Utils;
import cn.albeza.platform.util.StringUtils;

public class ModifyCashPasswordActivity extends BasicActivity implements PasswordCallback {

    /**
     * Finance logic obtained in initLogic; used to send the change request and to cancel it by
     * tag.
     */
    private FinanceApi cashLogic;
    /**
     * Header btn_next, made visible as a save button in onCreate; its click runs validation and
     * submission.
     */
    private ImageButton toggleButton;
    private TextView oldPasswordView;
    private TextView newPasswordView;
    private TextView confirmPasswordView;
    private TextView forgotPasswordView;

    // 步骤（1：输入原密码，2：输入新密码，，3：再次输入密码
    private int step;
    /**
     * Finance info from the launching intent; stays null when there are no extras, and is only
     * forwarded to the find-password screen.
     */
    private CashInfo cashInfo;

    /**
     * Shows one asterisk per character of s and stores the real text as the view's tag, e.g.
     * "123456" displays "******" with tag "123456". The return value is always true and callers
     * ignore it.
     */
    private static boolean maskText(TextView mTextView, String s) {
        CharSequence charSequence = s.subSequence(0, s.length());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            builder.append("*");
        }
        mTextView.setText(s.replace(charSequence, builder.toString()));
        mTextView.setTag(charSequence);
        return true;
    }

    /**
     * 弹出密码输入框
     */
    private void showPasswordKeypad() {
        // Hides the soft keyboard first so it does not overlap the custom keypad.
        KeyboardUtils.hideKeyboard(this);
        PasswordKeypadDialog passwordKeypadDialog = new PasswordKeypadDialog(this);
        // The entered password comes back in onFinish, which routes it by the same step value read
        // here.
        passwordKeypadDialog.setCallback(this);
        if (step == 1) {
            passwordKeypadDialog.setmTitle("请输入支付密码");
        } else if (step == 2) {
            passwordKeypadDialog.setmTitle("请输入新支付密码");
        } else if (step == 3) {
            passwordKeypadDialog.setmTitle("请确认新支付密码");
        }
        passwordKeypadDialog.show();
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 24581: // 	修改支付密码返回成功
                dismissDialog();
                ToastUtils.showDefaultToast(this, "修改成功");
                // Posts an empty message with this code through the shared MessageManager before
                // leaving the screen.
                MessageManager.getInstance().sendEmptyMesage(536870932);
                finish();
                // Returns to CashActivity with CLEAR_TOP, so activities above an existing
                // CashActivity instance are removed from the stack.
                openActivityWithFlags(CashActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 24582: // 修改支付密码返回失败
                dismissDialog();
                showErrorMsg(respInfo);
                break;
        }
    }

    @Override
    protected final void initLogic() {
        cashLogic = LogicManager.getLogicByClass(FinanceApi.class);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCancel(int requestCode, DialogInterface dialog) {
        super.onCancel(requestCode, dialog);
        switch (requestCode) {
            // 28674 is the code of the progress dialog shown on submit; cancelling it abandons the
            // pending request by its tag.
            case 28674:
                cashLogic.cancelRequest(tag);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next://验证密码
                // Checks run in order and stop at the first failure with a toast: old, new and
                // confirm must each be non-empty and exactly 6 characters, with length taken from
                // the masked text, which has one asterisk per entered character.
                if (StringUtils.isEmpty(oldPasswordView.getText().toString().trim())) {
                    ToastUtils.showDefaultToast(this, "原密码为空");
                } else if (oldPasswordView.getText().toString().length() != 6) {
                    ToastUtils.showDefaultToast(this, "请输入6位密码");
                } else if (StringUtils.isEmpty(newPasswordView.getText().toString().trim())) {
                    ToastUtils.showDefaultToast(this, "新密码为空");
                } else if (newPasswordView.getText().toString().length() != 6) {
                    ToastUtils.showDefaultToast(this, "请输入6位密码");
                } else if (StringUtils.isEmpty(confirmPasswordView.getText().toString().trim())) {
                    ToastUtils.showDefaultToast(this, "再次输入密码为空");
                } else if (confirmPasswordView.getText().toString().length() != 6) {
                    ToastUtils.showDefaultToast(this, "请输入6位密码");
                } else if (!newPasswordView.getTag().toString().trim().equals(confirmPasswordView.getTag().toString().trim())) {
                    ToastUtils.showDefaultToast(this, "两次输入密码不一样");
                } else {
                    // With no network nothing is sent and no toast is shown here.
                    if (isNetworkAvailable()) {
                        KeyboardUtils.hideKeyboard(this);
                        showDialog(28674, getString(R.string.network_waiting));
                        // Both passwords are sent as MD5 hashes of the trimmed real text; the
                        // returned tag identifies the request for cancellation.
                        tag = cashLogic.modifyCashPassWord(UserSession.getInstance().getUserID(), Md5Utils.getMD5String(oldPasswordView.getTag().toString().trim()), Md5Utils.getMD5String(newPasswordView.getTag().toString().trim()));
                    }
                }
                break;
            case R.id.ll_old_password://1原密码
                // Row clicks set step before opening the keypad: 1 for old, 2 for new, 3 for
                // confirm.
                step = 1;
                showPasswordKeypad();
                break;
            case R.id.v_forgotten_pwd:
                // Opens the find-password screen only when the received cash info is judged
                // non-empty; otherwise the tap does nothing.
                if (CollectionUtils.isNotEmpty(cashInfo)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_finance_info", cashInfo);
                    openActivityWithBundle(FindCashPasswordActivity.class, bundle);
                }
                break;
            case R.id.ll_new_password://新密码
                step = 2;
                showPasswordKeypad();
                break;
            case R.id.ll_confirm_password://再次确认密码
                step = 3;
                showPasswordKeypad();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_result);
        // 初始化顶部叶眉
        getView(R.id.btn_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("修改支付密码");
        toggleButton = (ImageButton) getView(R.id.btn_next);
        toggleButton.setImageResource(R.drawable.nav_save_selector);
        toggleButton.setVisibility(View.VISIBLE);
        toggleButton.setOnClickListener(this);

        oldPasswordView = (TextView) getView(R.id.v_old_password);
        newPasswordView = (TextView) getView(R.id.v_new_password);
        confirmPasswordView = (TextView) getView(R.id.v_confirm_password);
        forgotPasswordView = (TextView) getView(R.id.v_forgotten_pwd);
        forgotPasswordView.setOnClickListener(this);
        getView(R.id.btn_next).setOnClickListener(this);
        getView(R.id.ll_old_password).setOnClickListener(this);
        getView(R.id.ll_new_password).setOnClickListener(this);
        getView(R.id.ll_confirm_password).setOnClickListener(this);
        // Reads cash info under the extra_finance_info key, the same key used when forwarding it
        // to the find-password screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cashInfo = (CashInfo) bundle.getSerializable("extra_finance_info");
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels any pending change request by its tag before the activity is torn down.
        cashLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onFinish(String psw) {
        // Called with the keypad's entered password; the current step picks the view to fill, and
        // any other step value leaves all views unchanged.
        if (step == 1) {
            maskText(oldPasswordView, psw);
        } else if (step == 2) {
            maskText(newPasswordView, psw);
        } else if (step == 3) {
            maskText(confirmPasswordView, psw);
        }
    }
}
