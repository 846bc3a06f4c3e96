/*
 * Receives WeChat payment results: the SDK API object made in onCreate parses each incoming
 * intent, the first one and any delivered later, and calls back onResp, which passes a success on
 * to the shared pay cache manager and closes the screen after a success, failure or cancel.
 */
package cn.albeza.community.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.PayType;
import cn.albeza.community.logic.pay.PayCacheManager;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.Logger;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 类WXPayEntryActivity.java的实现描述：微信支付回调
 * 
 */
public class WXPayEntryActivity extends BasicActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity);
        wxApi = WXAPIFactory.createWXAPI(this, WxPayHelper.getAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest callback; wxApi must
        // already exist from onCreate for this line to work.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.e("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        // 5 为支付结果回调类型
        if (resp.getType() == 5) {
            // Codes are handled as 0 success, -1 failure with a toast, and -2 cancel that closes
            // silently; any other code, or any response type other than 5, is only logged and
            // leaves the screen open.
            if (resp.errCode == 0) {
                PayCacheManager.getInstance().handlePayResult(this, PayType.WX);
                finish();
            } else if (resp.errCode == -1) {
                ToastUtils.showDefaultToast(this, "支付失败!");
                finish();
            } else if (resp.errCode == -2) {
                finish();
            }
        }
    }
}
