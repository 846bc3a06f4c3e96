/*
 * Booking form for a merchant's service. The caller passes the merchant and its service list as
 * intent extras. The service and time rows open menu dialogs built from those extras, and the
 * dialogs' listeners receive this activity. Submit validates the form, copies the typed values
 * into appointmentInfo and sends it through MineApi.submitAppointment. The reply reaches
 * handleMessage, which closes the wait dialog and then either opens the success page or shows the
 * error; cancelling the wait dialog cancels the request by the id that submit returned.
 */
package cn.albeza.community.ui.life;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.ServiceInfo;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *=============================================================<br>
 * 功能：预约服务页<br>
 *=============================================================<br>
 */
public class AppointmentServiceActivity extends BasicActivity {

    /** 标题 */
    private TextView titleText;
    /** 服务类型 */
    TextView serviceTypeText;
    /** 服务时间 */
    TextView serviceTimeText;
    /** 服务地址输入框 */
    private EditText addressInput;
    /** 用户姓名输入框 */
    private EditText nameInput;
    /** 手机输入框 */
    private EditText phoneInput;
    /** 备注输入框 */
    private EditText remarkInput;
    /** 提交按钮 */
    private Button submitButton;

    /**
     * Service entries from the intent extras, each becoming one option in the service-type menu;
     * the field stays null when the intent carries no extras.
     */
    private List<ServiceInfo> serviceList;

    /** 预约信息 */
    AppointmentInfo appointmentInfo;
    private MineApi appointmentLogic; // 预约Logic
    
    /** 请求标识码 */
    private String requestId;
    
    /**
     * Merchant from the intent extras; two of its datetimes set the range of the hour menu for the
     * service time.
     */
    private MerchantInfo merchantInfo;

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Read up front so the failure branch can pass it to showErrorMsg.
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 1879048209:// 预约成功
                dismissDialog();
                // The success page opens before this form finishes, so going back from it does not
                // return to the filled-in form.
                openActivity(AppointmentSuccessActivity.class);
                finish();
                break;
            case 1879048210:// 预约失败
                dismissDialog();
                showErrorMsg(respInfo);
                break;

            default:
                break;
        }
    }

    @Override
    protected final void initLogic() {
        appointmentLogic = LogicManager.getLogicByClass(MineApi.class);// 获取服务类
    }

    @Override
    public void onCancel(int dialogId, DialogInterface arg1) {
        super.onCancel(dialogId, arg1);
        switch (dialogId) {
            case 24580:// 预约等待框
                // Matches the dialog id shown in the submit branch; requestId holds what
                // submitAppointment last returned, so cancelling stops that request.
                appointmentLogic.cancelRequest(requestId);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:// 返回上一页
                finish();
                break;
            case R.id.relative_choose_service_type:// 选择服务类型
                    // With a null or empty list no dialog opens and the tap does nothing.
                    if (CollectionUtils.isNotEmpty(serviceList)) {
                        List<MenuItemInfo> liInfos = new ArrayList<MenuItemInfo>();
                        for (int i = 0; serviceList != null && i<serviceList.size(); i++) {
                            MenuItemInfo info = new MenuItemInfo();
                            // Each item takes the type id as its code, the type name as its text
                            // and the store id as its attached object. For example, three services
                            // give a three-item menu in the same order.
                            info.setMenuCode(serviceList.get(i).getTypeId());
                            info.setMenuText(serviceList.get(i).getType());
                            info.setObj(serviceList.get(i).getStoreId());
                            liInfos.add(info);
                        }
                        new MenuDialog(this, liInfos,new AppointmentProjectMenuListener(this)).show();
                    }
                break;
            case R.id.relative_choose_time_type:// 选择服务时间
                // The hour options come from MenuUtils, built from the merchant's two datetimes,
                // and a new dialog is made on each tap.
                List<MenuItemInfo> timeList = MenuUtils.getHourMenuList(merchantInfo.getUpdateDatetime(), merchantInfo.getFinishDatetime());
                new MenuDialog(this,timeList, new AppointmentTypeMenuListener(this)).show();
                break;
            case R.id.btn_submit:// 提交预约
                // Checks run in order and stop at the first failure. Only the phone is trimmed, so
                // the other fields pass the check with only spaces, and the phone must also pass
                // isPhoneNumber.
                if(StringUtils.isNEmpty(serviceTypeText.getText().toString())){
                    ToastUtils.showDefaultToast(this, "请选择服务类型");
                }else if(StringUtils.isNEmpty(serviceTimeText.getText().toString())){
                    ToastUtils.showDefaultToast(this, "请选择服务时间");
                }else if(StringUtils.isNEmpty(addressInput.getText().toString())){
                    ToastUtils.showDefaultToast(this, "请选择服务地址");
                }else if(StringUtils.isNEmpty(nameInput.getText().toString())){
                    ToastUtils.showDefaultToast(this, "请填写姓名");
                }else if(StringUtils.isNEmpty(phoneInput.getText().toString().trim())){
                    ToastUtils.showDefaultToast(this, "手机号为空");
                }else if(!StringUtils.isPhoneNumber(phoneInput.getText().toString().trim())){
                    ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
                }else if(isNetworkAvailable()){
                    showDialog(24580, getString(R.string.bottommenu_item_rava_def));
                    // These six values are copied onto the same appointmentInfo object created in
                    // onCreate just before sending.
                    appointmentInfo.setServiceTime(serviceTimeText.getText().toString());
                    appointmentInfo.setServiceAddress(addressInput.getText().toString());
                    appointmentInfo.setUserId(UserSession.getInstance().getUserID());
                    // The phone is sent untrimmed, even though it was trimmed for the checks
                    // above.
                    appointmentInfo.setPhoneNumber(phoneInput.getText().toString());
                    appointmentInfo.setUserName(nameInput.getText().toString());
                    appointmentInfo.setReMark(remarkInput.getText().toString());
                    requestId = appointmentLogic.submitAppointment(appointmentInfo);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_service);
        getView(R.id.btn_back).setOnClickListener(this);// 返回上一页
        titleText = (TextView) getView(R.id.custom_layout_title);
        titleText.setText("预约服务");
        submitButton = (Button) getView(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        getView(R.id.relative_choose_time_type).setOnClickListener(this);
        getView(R.id.relative_choose_service_type).setOnClickListener(this);
        serviceTypeText = (TextView) getView(R.id.tv_service_type);
        serviceTimeText = (TextView) getView(R.id.tv_service_time);
        addressInput = (EditText) getView(R.id.et_detailed_address);
        nameInput = (EditText) getView(R.id.et_user_name);
        phoneInput = (EditText) getView(R.id.et_phone_no);
        remarkInput = (EditText) getView(R.id.et_remark);
        
        // Pre-fills the phone from the session user when one exists; the field stays editable.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if(userInfo!=null){
            phoneInput.setText(userInfo.getPhone());
        }
        
        // Created on each onCreate, so a recreated activity starts with an empty booking object.
        appointmentInfo = new AppointmentInfo();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Both extras are read by key and cast; with no extras, merchantInfo and serviceList
            // stay null.
            merchantInfo = (MerchantInfo) bundle.get("extra_houskepping_store_data");
            serviceList = (List<ServiceInfo>) bundle.get("extra_houskepping_service_data");
        }
    }

}
