/*
 * Sends the user account requests. Each request method builds one request object bound to this
 * logic and to a freshly created callback, copies its arguments into the request's fields, then
 * calls exec(). Results never come back as return values: the callback later posts the finished
 * response as an Android Message whose what code separates success from failure. Only saveUserInfo
 * and refreshUserToken return something, the request id.
 */
package cn.albeza.community.logic.user;

import android.content.Context;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.user.GetMemberApi;
import cn.albeza.community.logic.api.user.LoginApi;
import cn.albeza.community.logic.api.user.LogoutApi;
import cn.albeza.community.logic.api.user.RefreshTokenApi;
import cn.albeza.community.logic.api.user.RegisterApi;
import cn.albeza.community.logic.api.user.ResetPasswordApi;
import cn.albeza.community.logic.api.user.SendMemberSmsApi;
import cn.albeza.community.logic.api.user.SendPhoneSmsApi;
import cn.albeza.community.logic.api.user.SendSmsApi;
import cn.albeza.community.logic.api.user.SmsCheckApi;
import cn.albeza.community.logic.api.user.UpdateMemberBaseApi;
import cn.albeza.community.logic.api.user.UpdatePasswordApi;
import cn.albeza.community.logic.api.user.data.model.RefreshTokenReqInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.BaseLogic;

/**
 * Every request except the token refresh is constructed with this instance, and every callback
 * keeps it so it can post its result message.
 */
public final class UserLogic extends BaseLogic implements UserService {

    public UserLogic(Context context) {
        super(context);
    }

    /**
     * Makes no network call and posts no message; it only asks the UserSession singleton to
     * initialise its user info.
     */
    @Override
    public final void autoLogin() {
        UserSession.getInstance().initUserInfo();
    }

    @Override
    public final void checkSmsCode(String mobile,String smsType, String verifyCode) {
        SmsCheckApi smsCheckApi = new SmsCheckApi(this, new CheckSmsCodeCallback(this));
        smsCheckApi.mobile = mobile;
        smsCheckApi.smsType = smsType;
        smsCheckApi.verifyCode = verifyCode;
        smsCheckApi.exec();
    }

    @Override
    public final void getOpenSmsVerifyCode(String memberId, String businessType, String mobilePhone) {
        SendMemberSmsApi sendMemberSmsApi = new SendMemberSmsApi(this, new GetOpenSmsCodeCallback(this));
        sendMemberSmsApi.memberId = memberId;
        sendMemberSmsApi.mobilePhone = mobilePhone;
        sendMemberSmsApi.businessType = businessType;
        sendMemberSmsApi.exec();
    }

    @Override
    public final void getRegSmsVerifyCode(String mobilePhone, String businessType) {
        // Uses SendPhoneSmsApi with mobilePhone and businessType. getSmsVerifyCode instead goes
        // through SendSmsApi with mobile and smsType.
        SendPhoneSmsApi sendPhoneSmsApi = new SendPhoneSmsApi(this, new GetRegSmsCodeCallback(this));
        sendPhoneSmsApi.mobilePhone = mobilePhone;
        sendPhoneSmsApi.businessType = businessType;
        sendPhoneSmsApi.exec();
    }

    @Override
    public final void getSmsVerifyCode(String mobile, String smsType) {
        SendSmsApi sendSmsApi = new SendSmsApi(this, new GetSmsCodeCallback(this));
        sendSmsApi.mobile = mobile;
        sendSmsApi.smsType = smsType;
        sendSmsApi.exec();
    }

    @Override
    public final void getUserInfo(String memberId) {
        // On success, GetUserInfoCallback stores the returned UserInfo in UserSession before
        // posting its message.
        GetMemberApi getMemberApi = new GetMemberApi(this, new GetUserInfoCallback(this));
        getMemberApi.memberId = memberId;
        getMemberApi.exec();
    }

    @Override
    public final void login(String userInfo, String password, String type) {
        LoginApi loginApi = new LoginApi(this, new LoginCallback(this));
        // The userInfo argument is sent as account and type becomes loginType. A successful login
        // stores the returned UserInfo in UserSession.
        loginApi.account = userInfo;
        loginApi.password = password;
        loginApi.loginType = type;
        loginApi.exec();
    }

    @Override
    public final void logout(String unionId) {
        LogoutApi logoutApi = new LogoutApi(this, new LogoutCallback(this));
        // The unionId argument is sent in the request's userName field.
        logoutApi.userName = unionId;
        logoutApi.exec();
    }

    @Override
    public final void modifyPassword(String memberId, String oldPw, String newPw, String verCode, String phone) {
        UpdatePasswordApi updatePasswordApi = new UpdatePasswordApi(this, new ModifyPasswordCallback(this));
        updatePasswordApi.newPassword = newPw;
        updatePasswordApi.memberId = memberId;
        updatePasswordApi.oldPassword = oldPw;
        // The verification code is carried in the reserved field and the phone number in
        // verifyName.
        updatePasswordApi.reserved = verCode;
        updatePasswordApi.verifyName = phone;
        updatePasswordApi.exec();
    }

    /** 刷新token，结果以536870937（成功）/536870938（失败）发出，invoker随响应带回 */
    public final String refreshUserToken(String invoker, RefreshTokenReqInfo reqInfo) {
        // Unlike the other requests, the RefreshTokenApi is constructed with the caller-supplied
        // invoker string instead of this logic. Its RefreshTokenCallback still receives this
        // logic.
        RefreshTokenApi refreshTokenApi = new RefreshTokenApi(invoker, new RefreshTokenCallback(this));
        refreshTokenApi.reqInfo = reqInfo;
        refreshTokenApi.exec();
        // The request id is read after exec() and returned, so the caller can match it against the
        // requestId that a callback receives.
        return refreshTokenApi.getRequestId();
    }

    @Override
    public final void registerUser(String phone,String pwd, String verCode, String recomPhone, String reference, String channel) {
        RegisterApi registerApi =new RegisterApi(this, new RegisterCallback(this));
        registerApi.accountName = phone;
        registerApi.password = pwd;
        registerApi.verCode = verCode;
        registerApi.recomPhone = recomPhone;
        // The reference and channel arguments go into reservedFirst and reservedSecond.
        registerApi.reservedFirst = reference;
        registerApi.reservedSecond = channel;
        registerApi.exec();
    }

    @Override
    public final void resetPassword(String userInfo, String newPassword, String verifyCode) {
        ResetPasswordApi resetPasswordApi = new ResetPasswordApi(this, new ResetPasswordCallback(this));
        // userInfo is sent as phone and the verification code as reference.
        resetPasswordApi.phone = userInfo;
        resetPasswordApi.newPassword = newPassword;
        resetPasswordApi.reference = verifyCode;
        resetPasswordApi.exec();
    }

    @Override
    public final String saveUserInfo(UserInfo userInfo) {
        UpdateMemberBaseApi updateMemberBaseApi = new UpdateMemberBaseApi(this, new SaveUserInfoCallback(this));
        updateMemberBaseApi.userInfo = userInfo;
        updateMemberBaseApi.exec();
        // Returns the request id, as refreshUserToken does. SaveUserInfoCallback only posts a
        // message and leaves UserSession as it is.
        return updateMemberBaseApi.getRequestId();
    }
}
