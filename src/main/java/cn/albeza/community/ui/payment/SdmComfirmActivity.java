/*
 * Shows the details of one bill passed in under "extra_sdm_detail_info" and, on confirm, sends it
 * on to PayActivity. initData runs at the end of onCreate, after all text views are looked up, and
 * keeps the bill in billDetail for confirmOperation.
 */
package cn.albeza.community.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.payment.data.model.BillDetailInfo;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

public class SdmComfirmActivity extends BasicActivity {

    private ImageButton backButton;
    private Button confirmButton;
    private TextView titleText, contentText, addressText, chargingUnitText, nameText, userNumText, paymentText, remarkText;

    /**
     * Stays null when the intent carried no bill, and confirmOperation then does nothing.
     */
    private BillDetailInfo billDetail;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 返回
            case R.id.back_btn:
                finish();
                break;
            // 确认支付
            case R.id.sdm_confirm_btn:
                confirmOperation();
                break;
            default:
                break;
        }
    }

    public void confirmOperation() {
        // Wraps the bill in a PayInfo of type SDM under "extra_user_property", the same key the
        // property flow uses for PayActivity; no pay amount or title is set here.
        if (CollectionUtils.isNotEmpty(billDetail)) {
            Bundle bundle = new Bundle();
            PayInfo payInfo = new PayInfo();
            payInfo.setType(GlobalEnums.PayBusinessType.SDM);
            payInfo.setObj(billDetail);
            bundle.putSerializable("extra_user_property", payInfo);
            openActivityWithBundle(PayActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdm_comfirm);
        titleText = (TextView) getView(R.id.title_name_txt);
        titleText.setText(getString(R.string.payment_title));

        backButton = (ImageButton) getView(R.id.back_btn);
        confirmButton = (Button) getView(R.id.sdm_confirm_btn);

        contentText = (TextView) getView(R.id.contentTextView);
        addressText = (TextView) getView(R.id.houseAddressTextView);
        chargingUnitText = (TextView) getView(R.id.chargingUnitTextView);
        nameText = (TextView) getView(R.id.houseOwnerTextView);
        userNumText = (TextView) getView(R.id.userNumTextView);
        paymentText = (TextView) getView(R.id.paymentTextView);
        remarkText = (TextView) getView(R.id.remarkTextView);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Must follow the view lookups above, since it writes into those text views.
        initData();
    }

    public void initData() {
        if (CollectionUtils.isNotEmpty(getIntent())) {
            billDetail = (BillDetailInfo) getIntent().getSerializableExtra("extra_sdm_detail_info");
            if (CollectionUtils.isNotEmpty(billDetail)) {

                contentText.setText(billDetail.getBillContent());
                // Address and owner name are written only when present, so empty values leave the
                // layout's text in place.
                if (!StringUtils.isNEmpty(billDetail.getAddress())) {
                    addressText.setText(billDetail.getAddress());
                }
                chargingUnitText.setText(billDetail.getChargingUnit());
                if (!StringUtils.isNEmpty(billDetail.getName())) {
                    nameText.setText(billDetail.getName());
                }
                userNumText.setText(billDetail.getUserNum());
                // The payment is formatted with getDefaultNumber and shown through the rmb_num
                // string.
                paymentText.setText(getString(R.string.rmb_num, StringUtils.getDefaultNumber(billDetail.getPayment())));
                remarkText.setText(billDetail.getRemark());
            }

        }
    }

}
