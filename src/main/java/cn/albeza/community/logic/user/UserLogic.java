package cn.albeza.community.logic.user;

import android.content.Context;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.user.GetMemberApi;
import cn.albeza.community.logic.api.user.LoginApi;
import cn.albeza.community.logic.api.user.LogoutApi;
import cn.albeza.community.logic.api.user.RegisterApi;
import cn.albeza.community.logic.api.user.ResetPasswordApi;
import cn.albeza.community.logic.api.user.SendMemberSmsApi;
import cn.albeza.community.logic.api.user.SendPhoneSmsApi;
import cn.albeza.community.logic.api.user.SendSmsApi;
import cn.albeza.community.logic.api.user.SmsCheckApi;
import cn.albeza.community.logic.api.user.UpdateMemberBaseApi;
import cn.albeza.community.logic.api.user.UpdatePasswordApi;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.BaseLogic;

/**
 * Each method builds a new Api object, sets its public fields and calls exec(), without waiting
 * for the server. The reply goes to a callback made for that request, which posts a Message
 * through sendMessage with a success or failure code in what.
 */
public final class UserLogic extends BaseLogic implements UserService {

    public UserLogic(Context context) {
        super(context);
    }

    @Override
    public final void autoLogin() {
        UserSession.getInstance().initUserInfo();
    }

    @Override
    public final void checkSmsCode(String mobile,String smsType, String verifyCode) {
        // The reply is posted as what 536870930 on success and 536870931 on failure.
        SmsCheckApi smsCheckApi = new SmsCheckApi(this, new CheckSmsCodeCallback(this));
        smsCheckApi.mobile = mobile;
        smsCheckApi.smsType = smsType;
        smsCheckApi.code = verifyCode;
        smsCheckApi.exec();
    }

    @Override
    public final void getOpenSmsVerifyCode(String memberId, String businessType, String mobilePhone) {
        SendMemberSmsApi sendMemberSmsApi = new SendMemberSmsApi(this, new GetOpenSmsCodeCallback(this));
        // The member id is sent in the token field of the request.
        sendMemberSmsApi.token = memberId;
        sendMemberSmsApi.mobile = mobilePhone;
        sendMemberSmsApi.businessType = businessType;
        sendMemberSmsApi.exec();
    }

    @Override
    public final void getRegSmsVerifyCode(String mobilePhone, String businessType) {
        // Replies share the codes 536870918 and 536870919 with getSmsVerifyCode.
        SendPhoneSmsApi sendPhoneSmsApi = new SendPhoneSmsApi(this, new GetRegSmsCodeCallback(this));
        sendPhoneSmsApi.mobile = mobilePhone;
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
        // On success the callback stores the returned user in UserSession before posting
        // 536870928.
        GetMemberApi getMemberApi = new GetMemberApi(this, new GetUserInfoCallback(this));
        getMemberApi.id = memberId;
        getMemberApi.exec();
    }

    @Override
    public final void login(String userInfo, String password, String type) {
        // A successful login saves the returned user into UserSession before the message is
        // posted.
        LoginApi loginApi = new LoginApi(this, new LoginCallback(this));
        loginApi.userInfo = userInfo;
        loginApi.password = password;
        loginApi.userType = type;
        loginApi.exec();
    }

    @Override
    public final void logout(String unionId) {
        LogoutApi logoutApi = new LogoutApi(this, new LogoutCallback(this));
        logoutApi.unionId = unionId;
        logoutApi.exec();
    }

    @Override
    public final void modifyPassword(String memberId, String oldPw, String newPw, String verCode, String phone) {
        UpdatePasswordApi updatePasswordApi = new UpdatePasswordApi(this, new ModifyPasswordCallback(this));
        updatePasswordApi.newpassword = newPw;
        // memberId is sent as userToken, together with both passwords, the SMS code and the phone.
        updatePasswordApi.userToken = memberId;
        updatePasswordApi.oldpassword = oldPw;
        updatePasswordApi.code = verCode;
        updatePasswordApi.mobile = phone;
        updatePasswordApi.exec();
    }

    @Override
    public final void registerUser(String phone,String pwd, String inviteCode, String permanent, String location, String verCode) {
        RegisterApi registerApi =new RegisterApi(this, new RegisterCallback(this));
        registerApi.mobile = phone;
        registerApi.password = pwd;
        // The invite code is sent as recommendid and the location as locationId.
        registerApi.recommendid = inviteCode;
        registerApi.permanent = permanent;
        registerApi.locationId = location;
        registerApi.code = verCode;
        registerApi.exec();
    }

    @Override
    public final void resetPassword(String userInfo, String newPassword, String verifyCode) {
        ResetPasswordApi resetPasswordApi = new ResetPasswordApi(this, new ResetPasswordCallback(this));
        resetPasswordApi.userInfo = userInfo;
        resetPasswordApi.password = newPassword;
        resetPasswordApi.code = verifyCode;
        resetPasswordApi.exec();
    }

    @Override
    public final String saveUserInfo(UserInfo userInfo) {
        UpdateMemberBaseApi updateMemberBaseApi = new UpdateMemberBaseApi(this, new SaveUserInfoCallback(this));
        updateMemberBaseApi.userInfo = userInfo;
        updateMemberBaseApi.exec();
        // Only this method returns its request id, read after exec() has been called.
        return updateMemberBaseApi.getRequestId();
    }
}
