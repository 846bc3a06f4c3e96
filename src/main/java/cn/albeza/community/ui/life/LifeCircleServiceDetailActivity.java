/*
 * Shows the details of one life-circle service store, whose id comes from the launching intent.
 * onCreate binds the views, puts the status view into LOADING and sends a detail request through
 * ShopApi, or shows ERROR when there is no network. handleMessage receives the reply, keeps the
 * MerchantInfo, fills the views and sets the data status. The phone button and the reload callback
 * both depend on that stored merchant or on the stored storeId.
 */
package cn.albeza.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

/**生活圈-生活管家-店铺详情
 */
public class LifeCircleServiceDetailActivity extends BasicActivity implements ReloadCallback {

    private TextView titleView;             //标题
    private TextView nameView;              //公司名
    private TextView timeView;              //提供服务的时间段
    private ImageView imageView;            //图片
    private TextView businessTypeView;      //主营业务
    private TextView phoneView;             //商家电话

    private TextView addressView;           //商家地址
    private LinearLayout dataContainer; //数据容器
    private DataStatusView dataStatusView;  //数据状态及重新加载处理
    private Dialog confirmDialog;           //店铺电话弹窗

    /**
     * This stays null when the intent has no extras, and it is sent to the request as is.
     */
    private String storeId;          //店铺Id
    private ShopApi storeLogic;           //逻辑工具类
    /**
     * This is null until a success reply arrives. The phone button checks it before showing the
     * dialog.
     */
    MerchantInfo merchant = null;

    //拨打商家电话
    static void dialMerchantPhone(LifeCircleServiceDetailActivity activity) {
        // This reads the merchant straight from the activity, so it may only be called once
        // details have loaded.
        KeyboardUtils.dial(activity, activity.merchant.getPhoneNumber());
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The response wrapper is read before the switch because both the success branch and the
        // failure branch use it.
        RespInfo resp = getRespInfo(msg);
        switch (msg.what) {
            /*
            * 获取店铺详情的数据
            * */
            case 1610612767:

                // The reply data is cast to MerchantInfo and kept, which replaces any merchant
                // from an earlier reload, even when the check below fails.
                merchant = (MerchantInfo) resp.getData();
                // A merchant that fails this check switches the page to the EMPTY state instead of
                // filling the views.
                if (CollectionUtils.isNotEmpty(merchant)) {
                    //公司名
                    nameView.setText(merchant.getName());
                    //提供服务的时间段
                    timeView.setText(merchant.getUpdateDatetime()+"~"+merchant.getFinishDatetime());
                    //商家电话
                    phoneView.setText(merchant.getPhoneNumber());
                    //商家地址
                    addressView.setText(merchant.getAddress());
                    //主营业务
                    businessTypeView.setText(merchant.getBusinessType());
                    //图片
                    ImageUtils.displayImage(imageView, merchant.getImageInfo());

                    // Setting NORMAL lets the status view show dataContainer once the fields are
                    // filled.
                    dataStatusView.setDataStatus(DataStatusType.NORMAL);
                }else{
                    dataStatusView.setDataStatus(DataStatusType.EMPTY);
                }
                break;
            //请求失败
            case 1610612768:
                // The failure response is passed to the status view and is also shown as an error
                // message.
                dataStatusView.setDataStatus(DataStatusType.ERROR, resp);
                showErrorMsg(resp);
                break;
        }
    }

    @Override
    protected final void initLogic() {
        // The logic instance is fetched by class, and onCreate and onReloadData both send requests
        // through it.
        storeLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*
              店铺电话弹窗
             */
            case R.id.common_title_phone:
                //店铺详情尚未加载成功时没有电话号码
                if (merchant == null) {
                    break;
                }
                // The previous dialog, if any, is dismissed before a new one is created, so
                // repeated taps leave only one tracked dialog.
                DialogUtils.dimssDialog(confirmDialog);
                // The dialog shows the merchant's phone number as its message, and a listener
                // built around this activity handles its buttons.
                confirmDialog = DialogUtils.showConfirmDialog(LifeCircleServiceDetailActivity.this, getString(R.string.dialog_title_call), merchant.getPhoneNumber(),
                         getString(R.string.dialog_ok), getString(R.string.dialog_cancel),new LifeCircleServiceDialogListener(this));
                break;

            case R.id.common_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lifecircle_service_detail);

        titleView = (TextView)getView(R.id.common_title_text);
        titleView.setText("商家详情");

        nameView = (TextView)getView(R.id.life_circle_service_detail_company_name);
        timeView = (TextView)getView(R.id.life_circle_service_detail_time);
        imageView = (ImageView)getView(R.id.life_circle_service_detail_image);
        businessTypeView = (TextView)getView(R.id.life_circle_service_detail_contacts);
        phoneView = (TextView)getView(R.id.life_circle_service_detail_phone);
        addressView = (TextView)getView(R.id.life_circle_service_detail_address);
        dataContainer = (LinearLayout)getView(R.id.life_circle_service_detail_data_container);


        getView(R.id.common_btn_back).setOnClickListener(this);
        getView(R.id.common_title_phone).setOnClickListener(this);

        //设置数据状态页面
        dataStatusView = (DataStatusView)getView(R.id.common_data_load_view);
        dataStatusView.setDataView(dataContainer);
        dataStatusView.setCallback(this);
        // The page starts in LOADING until a success or failure reply in handleMessage, or
        // shows ERROR at once when there is no network;
        // onReloadData sets LOADING again before it resends the request.
        dataStatusView.setDataStatus(DataStatusType.LOADING);

        Bundle bundle = getIntent().getExtras();

        // The store id is read only when the intent carries extras.
        if(CollectionUtils.isNotEmpty(bundle)){
            //店铺ID
            storeId = bundle.getString("extra_houskepping_store_id");
            Logger.i("LifeCircleServiceDetailActivity","商家ＩＤ＝"+ storeId);
        }

        //如果有网络链接，则进行数据加载
        if(isNetworkAvailable()) {
            // The keyboard is hidden before the detail request starts, which uses the session's
            // current user id.
            KeyboardUtils.hideKeyboard(this);
            storeLogic.getStorteDetail(storeId,UserSession.getInstance().getUserID());
        } else {
            dataStatusView.setDataStatus(DataStatusType.ERROR);
        }
    }


    @Override
    public void onReloadData(View view) {
        // A reload skips the network check that onCreate makes and sends the request right away
        // with the same storeId.
        dataStatusView.setDataStatus(DataStatusType.LOADING);
        storeLogic.getStorteDetail(storeId,UserSession.getInstance().getUserID());
    }

}
