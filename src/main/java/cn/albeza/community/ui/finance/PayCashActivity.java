/*
 * Top-up screen for the wallet. The user enters an amount, picks WX or HB, and taps pay to request
 * a payment TN from the finance logic. On success handleMessage records the TN, pay type and
 * amount, caches the payment through PayCacheManager and launches WX payment with the TN. A later
 * tap with the same amount and pay type reuses that stored TN instead of requesting a new one.
 * selectedPayType alone decides which checkbox is ticked, applied by refreshPayTypeChecks.
 */
package cn.albeza.community.ui.finance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.finance.FinanceApi;
import cn.albeza.community.logic.pay.PayCacheInfo;
import cn.albeza.community.logic.pay.PayCacheManager;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.MathUtils;
import cn.albeza.platform.util.StringUtils;

public class PayCashActivity extends BasicActivity {
    private FinanceApi cashLogic;
    /**
     * Defaults to WX, so the WX box is ticked when onCreate first refreshes the checks.
     */
    private GlobalEnums.PayType selectedPayType = GlobalEnums.PayType.WX;
    private CheckBox wxCheckBox;
    private CheckBox hbCheckBox;
    private CashInfo cashInfo;
    EditText amountEdit;

    /**
     * Pay type, TN and amount of the last successful TN request; together they decide whether a
     * tap can reuse the TN.
     */
    private GlobalEnums.PayType lastPayType;
    private CommonTnInfo  lastTnInfo;
    private double lastAmount;

    /**
     * 金额输入
     */
    private TextWatcher amountWatcher = new AmountTextWatcher(this);

    /**
     * Hands the TN, the selected pay type and the WALLET goods type to PayCacheManager before
     * payment starts.
     */
    private void preparePay(CommonTnInfo tnInfo) {
        PayCacheInfo cacheInfo = new PayCacheInfo();
        cacheInfo.setPayOrderTnInfo(tnInfo);
        cacheInfo.setPayType(selectedPayType);
        cacheInfo.setPayGoodsType(GlobalEnums.PayGoodsType.WALLET);
        PayCacheManager.getInstance().handlePayPrepare(cacheInfo);
    }

    /**
     * 刷新支付方式的选中状态
     */
    private void refreshPayTypeChecks() {
        wxCheckBox.setChecked(selectedPayType == GlobalEnums.PayType.WX);
        hbCheckBox.setChecked(selectedPayType == GlobalEnums.PayType.HB);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 24589: //	充值  返回成功
                dismissDialog();
                if (respInfo != null && respInfo.getData() != null) {
                    CommonTnInfo tnInfo = (CommonTnInfo) respInfo.getData();
                    String TN = tnInfo.getPayTn();
                    Logger.d("PayCashActivity", "TN = " + TN);
                    // A reply without a TN shows a toast and returns before anything is recorded
                    // or paid.
                    if (StringUtils.isNEmpty(TN)) {
                        showToast(R.string.cash_hand_in_get_cash_tn);
                        return;
                    }
                    lastPayType = selectedPayType;
                    lastTnInfo = tnInfo;
                    // The amount is read from the input when the reply arrives; if it fails to
                    // parse, lastAmount keeps its previous value.
                    try {
                        lastAmount = Double.parseDouble(amountEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    preparePay(tnInfo);
                    WxPayHelper.payByWX(this, TN);
                }
                break;
            case 24590: // 充值  返回失败
                dismissDialog();
                showErrorMsg(respInfo);
                break;
        }
    }



    @Override
    protected final void initLogic() {
        cashLogic = LogicManager.getLogicByClass(FinanceApi.class);
    }

    @Override
    public void onCancel(int requestCode, DialogInterface dialog) {
        switch (requestCode) {
            // 24581 is the code of the order-submit progress dialog; cancelling it cancels the TN
            // request by tag.
            case 24581:
                cashLogic.cancelRequest(tag);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.v_wx_select_type:
                selectedPayType = GlobalEnums.PayType.WX;
                refreshPayTypeChecks();
                break;
            case R.id.v_hb_select_type://hb支付
                selectedPayType = GlobalEnums.PayType.HB;
                refreshPayTypeChecks();
                break;
            case R.id.v_immediate_payment://立即充值
                // The WX API instance is only used to check that WX is installed and supported
                // before going on.
                com.tencent.mm.sdk.openapi.IWXAPI api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, null);
                if (!StringUtils.isNEmpty(amountEdit.getText().toString().trim())) {
                    // An unparsable amount leaves parValue at 0 and is rejected like zero, e.g.
                    // "." gives the select-amount toast; amounts above 5000 are rejected, while
                    // 5000 itself passes.
                    double parValue = 0l;
                    try {
                        parValue = Double.parseDouble(amountEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (0 == parValue) {
                        showToast(R.string.cash_hand_in_money_select_one);
                        return;
                    } else if (5000 < parValue) {
                        showToast(R.string.cash_hand_in_money_to_long);
                        return;
                    }
                    if (!WxPayHelper.isWXAppInstalledAndSupported(this, api)) {
                        return;
                    }
                    // Both the WX check and this network check return without a toast here.
                    if (!isNetworkAvailable()) {
                        return;
                    }
                    // Reuses the stored TN only when it is non-empty, the amount equals the
                    // recorded one and the pay type matches; e.g. paying 100 by WX twice skips the
                    // second request.
                    if (lastTnInfo != null && StringUtils.isNotEmpty(lastTnInfo.getPayTn()) && lastAmount == parValue && lastPayType != null && lastPayType == selectedPayType) {
                        Logger.d("PayCashActivity", "exist order tn = " + lastTnInfo.getPayTn());
                        preparePay(lastTnInfo);
                        WxPayHelper.payByWX(this, lastTnInfo.getPayTn());
                        return;
                    }
                    showDialog(24581, "提交订单...", false);
                    // The shared cashInfo gets the user ID and a value that
                    // WxPayHelper.calPayMoney derives from the typed amount with the WX pay type,
                    // and is then sent to request a TN.
                    cashInfo.setMemberId(UserSession.getInstance().getUserID());
                    cashInfo.setParValue(WxPayHelper.calPayMoney(MathUtils.getDouble(amountEdit.getText().toString().trim()), GlobalEnums.PayType.WX.getPayType()));
                    tag = cashLogic.getTnCash(cashInfo);
                } else {
                    ToastUtils.showDefaultToast(this, "请输入充值金额!");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_in_cash);
        // 初始化顶部页眉
        getView(R.id.btn_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("移公社收银台");
        wxCheckBox = (CheckBox) getView(R.id.v_wx_send_money);
        hbCheckBox = (CheckBox) getView(R.id.v_hb_send_money);
        amountEdit = (EditText) getView(R.id.v_immediate_payment_money);
        getView(R.id.v_hb_select_type).setOnClickListener(this);
        getView(R.id.v_wx_select_type).setOnClickListener(this);
        getView(R.id.v_immediate_payment).setOnClickListener(this);
        refreshPayTypeChecks();
        amountEdit.addTextChangedListener(amountWatcher);
        // Single CashInfo reused for every TN request on this screen.
        cashInfo = new CashInfo();
    }
}
