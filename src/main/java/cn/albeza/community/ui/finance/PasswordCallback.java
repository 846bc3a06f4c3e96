/*
 * Lets a PasswordKeypadDialog hand the entered digits back through onFinish.
 */
package cn.albeza.community.ui.finance;

/**
 * 密码输入对话框回调接口
 */
public interface PasswordCallback
{

    void onCancel();

    void onFinish(String password);

}
