package cn.albeza.community.logic.user;

import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.platform.base.logic.ILogic;

/**
 * Every request here is asynchronous: the call returns at once and the outcome arrives later as a
 * Message. Only saveUserInfo returns a value, its request id.
 */
public interface UserService extends ILogic {
    /**
     * In UserLogic this only calls UserSession.initUserInfo. No Api request is built, so no result
     * message follows this call.
     */
    public abstract void autoLogin();

    /**
     * 短信验证码校验
     *
     * @param smsType   验证码类型
     * @param verifyCode 用户输入的短信验证码
     * @param mobile   手机号码
     */
    public abstract void checkSmsCode(String mobile,String smsType, String verifyCode);

    /**
     * 获取短信验证码
     *
     * @param businessType 业务类型
     * @param mobilePhone  手机号
     * @param memberId     会员ID
     */
    public abstract void getOpenSmsVerifyCode(String memberId, String businessType, String mobilePhone);

    /**
     * 获取注册短信验证码
     *
     * @param mobilePhone  手机号
     * @param businessType 业务类型
     */
    public abstract void getRegSmsVerifyCode(String mobilePhone, String businessType);

    /**
     * 获取短信验证码
     *
     * @param smsType  验证码类型
     * @param mobile 手机号码
     */
    public abstract void getSmsVerifyCode(String mobile, String smsType);

    /**
     * 获取当前用户信息
     *
     * @param memberId 用户ID
     */
    public abstract void getUserInfo(String memberId);

    /**
     * 登陆
     *
     * @param userInfo  用户信息
     * @param password 密码
     * @param type     登陆方式
     */
    public abstract void login(String userInfo, String password, String type);

    /**
     * 登出
     *
     * @param unionId 会员ID
     */
    public abstract void logout(String unionId);

    /**
     * 修改密码
     *
     * @param memberId         会员ID
     * @param oldPw      原来密码
     * @param newPw          新密码
     * @param verCode     验证码
     * @param phone          手机号码
     */
    public abstract void modifyPassword(String memberId, String oldPw, String newPw, String verCode, String phone);

    /**
     * 注册
     *
     * @param phone    手机号码
     * @param verCode  短信验证码
     * @param recomPhone   推荐人手机号
     */
    public abstract void registerUser(String phone, String pwd, String verCode, String recomPhone, String reference, String channel);

    /**
     * 重置密码
     *
     * @param userInfo 手机号码
     * @param newPassword 新密码
     * @param verifyCode 验证码
     */
    public abstract void resetPassword(String userInfo, String newPassword, String verifyCode);

    /**
     * 保存用户信息
     *
     * @param userInfo 用户信息
     */
    public abstract String saveUserInfo(UserInfo userInfo);
}
