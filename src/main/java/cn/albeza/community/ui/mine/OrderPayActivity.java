/*
 * Marked deprecated, this screen only sets its layout and title and closes when the back button is
 * tapped; it holds no order data and sends no request.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;

/**
 * 
 * @Title: OrderPayActivity.java
 * @Package cn.albeza.community.ui.mine
 * @Description: 订单支付
 */
@Deprecated
public class OrderPayActivity extends BasicActivity {

    /**
     * Only the title-bar back button is handled; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

        // 实例化视图
        getView(R.id.title_back_btn).setOnClickListener(this);

        TextView titleTextView = getView(R.id.title_bar_title_tv);
        titleTextView.setText("移公社收银台");
    }
}
