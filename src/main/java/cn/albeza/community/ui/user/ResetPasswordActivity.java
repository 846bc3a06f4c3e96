/*
 * Runs the reset-password screen: it takes the account from the launching intent, validates the
 * new password and its confirmation, and asks UserService to reset the password.
 * ResetPasswordWatcher keeps newPassword and confirmPassword current. The outcome arrives as a
 * handler message that either shows the error or opens the login screen and closes this one.
 */
package cn.albeza.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;

public class ResetPasswordActivity extends BasicActivity {
    Button submitButton;

    private TextView titleView;

    EditText newPasswordEdit;

    EditText confirmPasswordEdit;

    String newPassword;

    String confirmPassword;

    private TextWatcher textWatcher;

    /**
     * Read from the extra_user_account intent extra; it is null if the launching intent did not
     * include that extra.
     */
    private String account;

    private UserService userLogic;

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            case 536870925:
                dismissDialog();
                showErrorMsg(info);
                break;
            // Success opens the login screen without passing the account, then finishes this
            // screen.
            case 536870924:
                ToastUtils.showDefaultToast(this, "恭喜你!密码修改成功啦!");
                dismissDialog();
                openActivity(LoginActivity.class);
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
    public void onClick(View v) {
        // super.onClick runs first, and then this screen's own ids are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                // The checks run in order: empty, then a length of 6 to 16, then equality with the
                // confirmation. A 17-character password is rejected, and an 8-character one that
                // differs from the confirmation gets the mismatch toast.
                if (newPassword.length() == 0) {
                    ToastUtils.showDefaultToast(this, "密码最多只能6-18位哦~");
                } else if (newPassword.length() < 6 || newPassword.length() > 16) {
                    ToastUtils.showDefaultToast(this, "密码最多只能6-18位哦~");
                } else {
                    if (!newPassword.equals(confirmPassword)) {
                        ToastUtils.showDefaultToast(this, "两次输入的密码不一样啊,快检查检查吧!");
                    } else {
                        // With no network, nothing is sent and no dialog appears. The new password
                        // is sent through Md5Utils.getMD5String together with the account read in
                        // onCreate.
                        if (isNetworkAvailable()) {
                            KeyboardUtils.hideKeyboard(this);
                            showDialogWithText(getString(R.string.hint_register_running));
                            userLogic.resetPassword(account, Md5Utils.getMD5String(newPassword), "shengshijia");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        Intent intent = getIntent();
        account = (String) intent.getSerializableExtra("extra_user_account");
        getView(R.id.btn_back).setOnClickListener(this);// 设置返回按钮的监听
        titleView = (TextView) getView(R.id.tv_title);// 重置密码标题
        titleView.setText("重置密码");
        submitButton = (Button) getView(R.id.btn_confirm);// 确定重置密码，按钮启用或者禁用
        submitButton.setOnClickListener(this);
        newPasswordEdit = (EditText) getView(R.id.et_new_password);// 新密码文本框
        confirmPasswordEdit = (EditText) getView(R.id.et_confirm_password);// 再次输入密码文本框
        // These initial reads make both fields non-null before any click reaches onClick.
        newPassword = newPasswordEdit.getText().toString();// 拿到输入的密码
        confirmPassword = confirmPasswordEdit.getText().toString();// 拿到再次输入的密码
        // One watcher instance serves both inputs.
        textWatcher = new ResetPasswordWatcher(this);// 监听文本框
        newPasswordEdit.addTextChangedListener(textWatcher);// 监听第一个文本输入框
        confirmPasswordEdit.addTextChangedListener(textWatcher);// 监听再次输入文本框
    }

}
