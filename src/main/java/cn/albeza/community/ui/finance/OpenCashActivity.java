/*
 * Intro screen for opening the wallet: it sets the header and forwards the submit tap to
 * SubmitOpenCashActivity.
 */
package cn.albeza.community.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;

public class OpenCashActivity extends BasicActivity {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.v_submission_of_order://提交订单
                // Starts the submit screen and finishes this one, so Back from there skips this
                // intro.
                openActivity(SubmitOpenCashActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_cash);
        // 初始化顶部页眉
        getView(R.id.btn_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("开通钱包");
        getView(R.id.v_submission_of_order).setOnClickListener(this);
    }
}
