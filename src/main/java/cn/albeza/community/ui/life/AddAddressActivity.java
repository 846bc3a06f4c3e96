/*
 * Screen for adding a new address for the current user. The region is picked in
 * SelectAreaActivity, and its result supplies the AddressInfo object. On save this screen fills
 * that object with name, phone and detail text and sends it through MineApi.addAddress. The reply
 * reaches handleMessage, which closes the wait dialog and then either returns RESULT_OK and
 * finishes or shows the error. The wait dialog id is shared by showDialog and onCancel, so
 * cancelling the dialog cancels the pending request.
 */
package cn.albeza.community.ui.life;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.location.SelectAreaActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.StringUtils;

/**
 *=============================================================<br>
 * 功能：用户地址添加<br>
 *=============================================================<br>
 */
public class AddAddressActivity extends BasicActivity {

    /** 用户姓名输入框 */
    private EditText nameInput;
    /** 用户手机号输入框 */
    private EditText phoneInput;
    /** 省市区输入框 */
    private TextView regionText;
    /** 详细地址输入框 */
    private EditText addressInput;
    /** 地址Logic */
    private MineApi addressLogic;

    /** 地址信息实体类 */
    private AddressInfo addressInfo;

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Read before the switch so the failure branch can hand the response to showErrorMsg; the
        // success branch does not use it.
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            // The dialog is closed first, then RESULT_OK tells the calling screen an address was
            // added before this screen finishes.
            case 1879048203:// 添加地址成功
                dismissDialog();
                ToastUtils.showDefaultToast(this, "保存地址成功");
                setResult(RESULT_OK);
                finish();
                break;
            case 1879048204:// 添加地址失败
                dismissDialog();
                showErrorMsg(respInfo);
                break;

            default:
                break;
        }
    }

    @Override
    protected final void initLogic() {
        // Kept in a field because onClick sends the add request through it and onCancel cancels
        // through it.
        addressLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12302:// 选择省市区
                if (resultCode == RESULT_OK) {// 成功
                    // Replaces addressInfo with the object returned by the area picker, dropping
                    // any earlier choice. Its user-address text is shown as the region; onClick
                    // later overwrites that text with the detailed address.
                    addressInfo = (AddressInfo) data.getExtras().get("extra_onlineshop_shoping_address_info");
                    regionText.setText(addressInfo.getUserAddress());// 设置所在地市区
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancel(int dialogId, DialogInterface arg1) {
        super.onCancel(dialogId, arg1);
        switch (dialogId) {
            // This id must match the one passed to showDialog in onClick. Cancelling the wait
            // dialog cancels the request identified by tag, the value addAddress returned.
            case 24585:// 添加地址等待框
                addressLogic.cancelRequest(tag);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:// 返回上一层
                finish();
                break;
            case R.id.relative_region:// 所在地区
                startActivityForResult(new Intent(this, SelectAreaActivity.class), 12302);
                break;
            case R.id.btn_add_address:// 添加新地址
                // Checks run in order and stop at the first failure, so only one toast appears.
                // Every field is trimmed for the check, so input of only spaces counts as empty.
                if(StringUtils.isEmpty(UserSession.getInstance().getUserID())){
                    ToastUtils.showDefaultToast(this, "用户ID为空");
                }else if(StringUtils.isEmpty(this.nameInput.getText().toString().trim())){
                    ToastUtils.showDefaultToast(this, "用户姓名不能为空哦~");
                }else if(StringUtils.isEmpty(this.phoneInput.getText().toString().trim())){
                    ToastUtils.showDefaultToast(this, "手机号码不能为空哦");
                }else if(StringUtils.isEmpty(this.regionText.getText().toString().trim())){
                    ToastUtils.showDefaultToast(this, "省市不能为空哦");
                }else if(StringUtils.isEmpty(this.addressInput.getText().toString().trim())){
                    ToastUtils.showDefaultToast(this, "详细地址不能为空哦");
                }else if(isNetworkAvailable()){
                    showDialog(24585, getString(R.string.bottommenu_item_rava_def));
                    // The untrimmed text is sent, so leading or trailing spaces that passed the
                    // check stay in the saved address.
                    addressInfo.setMemberId(UserSession.getInstance().getUserID());
                    addressInfo.setUserName(nameInput.getText().toString());
                    addressInfo.setPhoneNumber(phoneInput.getText().toString());
                    // Overwrites the region text the area picker put in userAddress with the typed
                    // detailed address.
                    addressInfo.setUserAddress(addressInput.getText().toString());            
                    // The returned handle is kept in tag for onCancel; the result comes back later
                    // as a message to handleMessage.
                    tag = addressLogic.addAddress(addressInfo);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ((TextView) getView(R.id.custom_layout_title)).setText("添加新地址");// 标题
        getView(R.id.btn_back).setOnClickListener(this);
        getView(R.id.btn_add_address).setOnClickListener(this);
        nameInput = (EditText) getView(R.id.et_name);
        phoneInput = (EditText) getView(R.id.et_phone);
        regionText = (TextView) getView(R.id.tv_province_region);
        addressInput = (EditText) getView(R.id.et_address);
        // The whole region row, not the region text view, takes the click that opens the area
        // picker.
        getView(R.id.relative_region).setOnClickListener(this);

    }
}
