/*
 * Shows a refund-request page whose only behavior is setting its title and closing when the back
 * button is pressed.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;

/**
 *=============================================================<br>
 * 功能：申请退款页面<br>
 *=============================================================<br>
 */
public class ApplyRefundActivity extends BasicActivity {

    /** 标题 */
    private TextView titleText;

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and only then is the back button checked here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:// 返回上个界面
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        getView(R.id.btn_back).setOnClickListener(this);
        titleText = (TextView) getView(R.id.custom_layout_title);
        // The title view comes from the shared title layout, so the text is set in code rather
        // than in the page layout.
        titleText.setText("申请退款");
    }
}
