/*
 * Confirmation page shown after a complaint is submitted; it displays the order ID passed in the
 * intent under extra_submit_orderid.
 */
package cn.albeza.community.ui.property;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.platform.util.CollectionUtils;

/**
 * 投诉确认页面
 */

public class ConfirmComplainActivity extends BasicActivity {

    private TextView orderIdView;//投诉订单ID
    private String orderId;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_complain);
        getView(R.id.iv_actionbar_back).setOnClickListener(this);//返回

        ((TextView) getView(R.id.tv_actionbar_title)).setText("\u6295\u8bc9\u786e\u8ba4");

        orderIdView = (TextView) getView(R.id.tv_order_id);

        // The launching intent must carry extras, because getExtras is used without a null check.
        orderId = getIntent().getExtras().getString("extra_submit_orderid");

        // The ID is shown only when it is non-empty; otherwise the text view keeps its layout
        // text.
        if (CollectionUtils.isNotEmpty(orderId)) {
            orderIdView.setText(orderId);
        }
    }

}
