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

import com.tencent.a.b.g.a;
import com.tencent.a.b.g.b;
import com.tencent.a.b.g.c;

/**
 * 类WXPayEntryActivity.java的实现描述：微信支付回调
 * 
 */
public class WXPayEntryActivity extends BasicActivity implements b {

    private a wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity);
        // Passing this activity as the handler routes the results to onReq and onResp.
        wxApi = c.createWXAPI(this, WxPayHelper.getAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest callback, not
        // the one from onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(com.tencent.a.b.d.a req) {
    }

    @Override
    public void onResp(com.tencent.a.b.d.b resp) {
        Logger.e("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.a_3);

        // 5 为支付结果回调类型
        if (resp.getType() == 5) {
            // 0 records the result through PayCacheManager, -1 shows a failure toast, and -2
            // closes without a message. Any other value leaves the activity open.
            if (resp.a_3 == 0) {
                PayCacheManager.getInstance().handlePayResult(this, PayType.WX);
                finish();
            } else if (resp.a_3 == -1) {
                ToastUtils.showDefaultToast(this, "支付失败!");
                finish();
            } else if (resp.a_3 == -2) {
                finish();
            }
        }
    }
}
