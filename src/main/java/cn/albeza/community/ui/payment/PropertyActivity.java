/*
 * Shows the property-fee bill for the user's current neighborhood and lets the user switch
 * neighborhood or go on to pick bills. initData fills a SearchPropertyBillInfo query from the
 * UserSession and the current neighborhood, then loadPropertyBill sends it through PaymentApi
 * while a loading dialog is shown. The result comes back in handleMessage, which fills the month
 * count, total and charge unit and sets hasBillsToPay. setDefaultPropertyBill resets all of these
 * on failure, on an empty result or when there is no network. Choosing a different neighborhood
 * rewrites the query through updateUI and reloads, and confirmOperation hands the loaded list to
 * PropertyListActivity.
 */
package cn.albeza.community.ui.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.GlobalEnums.NeighborhoodActionType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.property.data.model.SearchPropertyBillInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.logic.model.PermissionInfo;
import cn.albeza.community.logic.payment.PaymentApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public class PropertyActivity extends BasicActivity {

    /**
     * Obtained in initLogic from LogicManager and used both to send the bill query and to cancel
     * it.
     */
    private PaymentApi propertyLogic;

    /**
     * Id of the neighborhood the query currently targets; onActivityResult compares the returned
     * id against it to decide whether to reload.
     */
    private String neighborhoodId;// 选择的小区id
    private String communityName;// 小区名称

    private TextView communityNameText;
    private TextView houseText;

    private TextView monthCountText;
    private TextView totalAmountText;//缴费项目合计、
    private TextView chargeUnitText;
    private TextView titleText;
    private NeighborhoodInfo neighborhoodInfo;
    private SearchPropertyBillInfo billQuery;

    private List<PropertyInfo> propertyList;
    /**
     * Gate for confirmOperation; it is set true only after a non-empty bill list has been shown.
     */
    private boolean hasBillsToPay = false;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.select_area_tv:
                selectAreaOperation();
                break;
            case R.id.confirm_btn:
                confirmOperation();
                break;
            default:
                break;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        titleText = (TextView) getView(R.id.title_name_txt);
        titleText.setText(getString(R.string.property_charges));
        communityNameText = (TextView) getView(R.id.text_community_name);
        houseText = (TextView) getView(R.id.text_xq_house);

        monthCountText = (TextView) getView(R.id.text_month_count);
        totalAmountText = (TextView) getView(R.id.text_total_amount);
        chargeUnitText = (TextView) getView(R.id.tv_unitName);


        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.select_area_tv).setOnClickListener(this);
        getView(R.id.confirm_btn).setOnClickListener(this);


        // initData must run first because it creates billQuery, which loadPropertyBill sends.
        initData();
        loadPropertyBill();
    }

    /**
     * Without a network nothing is sent, and the previously shown totals are cleared.
     */
    private void loadPropertyBill() {
        if (isNetworkAvailable()) {
            // 加载对话框
            showDialog(16387, getString(R.string.loading));
            // The returned handle is kept in tag so that onCancel and onDestroy can cancel this
            // request.
            tag = propertyLogic.getPropertyBill(billQuery);
        } else {
            setDefaultPropertyBill();
        }
    }

    @Override
    public void onCancel(int dialogId, DialogInterface dialog) {
        super.onCancel(dialogId, dialog);
        switch (dialogId) {
            // Must match the dialog id used in loadPropertyBill, so dismissing the loading
            // dialog also cancels the query.
            case 16387:
                propertyLogic.cancelRequest(tag);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected final void initLogic() {
        propertyLogic = LogicManager.getLogicByClass(PaymentApi.class);
    }


    @Override
    protected final void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);

        // Success and failure of the bill query arrive under these two message codes.
        switch (msg.what) {
            //缴费列表
            case 1073741855:
                dismissDialog();
                // If the success message carries no RespInfo, only the dialog is dismissed; the
                // shown values and hasBillsToPay keep their earlier state.
                if (info != null) {
                    propertyList = (List<PropertyInfo>) info.getData();
                    if (CollectionUtils.isNotEmpty(propertyList)) {

                        // Each list entry counts as one month, so three entries show "3个月".
                        monthCountText.setText(String.valueOf(propertyList.size()) + "个月");

                        // Sums every entry's amount, e.g. 120.5 and 80 give 200.5, which
                        // getDefaultNumber formats before it is put into the rmb_num string.
                        double totalAmount = 0.00;
                        for (int i = 0; i < propertyList.size(); i++) {
                            totalAmount += propertyList.get(i).getPaymentItemAcount();
                        }
                        totalAmountText
                                .setText(getString(R.string.rmb_num, StringUtils.getDefaultNumber(totalAmount)));
                        hasBillsToPay = true;
                        // The charge unit comes from the first entry only; if that is empty, the
                        // previous text stays.
                        if (StringUtils.isNotEmpty(propertyList.get(0).getChargeUnit())) {
                            chargeUnitText.setText(propertyList.get(0).getChargeUnit());
                        }

                    } else {
                        setDefaultPropertyBill();
                    }
                }
                break;
            // 查询失败
            case 1073741856:
                dismissDialog();
                setDefaultPropertyBill();
                showErrorMsg(info);
                break;
            default:
                break;
        }
    }

    /**
     * Used whenever nothing can be paid; clearing hasBillsToPay makes confirmOperation show a
     * toast instead of opening the list.
     */
    public void setDefaultPropertyBill() {
        hasBillsToPay = false;
        chargeUnitText.setText("");
        monthCountText.setText("0个月");
        totalAmountText.setText("0.00元");
    }


    public void confirmOperation() {
        if (!hasBillsToPay) {
            ToastUtils.showDefaultToast(this, "你没有要待缴的物业管理费");
            return;
        }
        //向物业交费传参
        if (CollectionUtils.isNotEmpty(propertyList)) {
            Bundle bundle = new Bundle();
            PayInfo payInfo = new PayInfo();
            payInfo.setContent(communityName);

            payInfo.setObj(propertyList);
            bundle.putSerializable("extra_property_info", payInfo);
            openActivityWithBundle(PropertyListActivity.class, bundle);
        }


    }



    public void selectAreaOperation() {
        Bundle extras = new Bundle();
        PermissionInfo info = new PermissionInfo();


        // Asks NeighborhoodActivity for a selection; request code 12295 must match the case in
        // onActivityResult.
        extras.putInt("extra_neighborhood_action", NeighborhoodActionType.SELECT.getVal());
        extras.putInt("extra_key_feature_type_data", FeatureType.PAYMENT_PROPERTY.getValue());
        openActivityForResult(NeighborhoodActivity.class, extras, 12295);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12295:
                if (resultCode == RESULT_OK &&
                        null != data) {
                    neighborhoodInfo = (NeighborhoodInfo) data
                            .getSerializableExtra("extra_neighborhood_info");
                    if (null != neighborhoodInfo) {
                        // 提交小区ID给服务端
                        if (StringUtils.isNotEmpty(neighborhoodId) && StringUtils.isNotEmpty(neighborhoodInfo.getId()) && !neighborhoodInfo.getId().equals(neighborhoodId)) {
                            updateUI();
                            loadPropertyBill();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes into billQuery, so it must run after initData has created the query.
     */
    public void updateUI() {
        Logger.d(tag, "返回的小区实体=" + neighborhoodInfo);
        if (StringUtils.isNotEmpty(neighborhoodInfo.getCommunityName())) {
            communityName = neighborhoodInfo.getCommunityName();
            communityNameText.setText(communityName);
        }


        if (StringUtils.isNotEmpty(neighborhoodInfo.getXqHouse())) {
            // Any literal "null" text in the house string is removed, so "3栋null单元" is shown as
            // "3栋单元".
            houseText.setText(neighborhoodInfo.getXqHouse().replace("null", ""));
        }
        // Storing the id here is what lets onActivityResult detect a real change on the next
        // selection.
        neighborhoodId = neighborhoodInfo.getId();
        // Copies the neighborhood's ids and its building, unit and room numbers into the query
        // that the next loadPropertyBill sends.
        billQuery.setXqNo(neighborhoodInfo.getId());
        billQuery.setWyNo(neighborhoodInfo.getComapyanyId());
        billQuery.setBuildNo(neighborhoodInfo.getFloorNumber());
        billQuery.setUnitNo(neighborhoodInfo.getUnitNumber());
        billQuery.setHouseNo(neighborhoodInfo.getRoomNumber());

        //城市ID
        billQuery.setCityId(neighborhoodInfo.getCityId());
    }


    public void initData() {
        // 物业数据查询
        billQuery = new SearchPropertyBillInfo();
        // User id, phone and the fixed consume type are set once here; updateUI later fills in
        // only the location fields.
        billQuery.setUserId(UserSession.getInstance().getUserID());
        billQuery.setConsumeType("6031");
        billQuery.setUserPhone(UserSession.getInstance().getUserPhone());

        // When the session has no current neighborhood, the query is sent without location fields
        // and the name and house texts keep their layout values.
        neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
        if (null != neighborhoodInfo) {
            updateUI();
        }

    }


    @Override
    public void onDestroy() {
        // Cancels the pending bill query through the handle saved in loadPropertyBill before the
        // base class tears the activity down.
        propertyLogic.cancelRequest(tag);
        super.onDestroy();
    }


}
