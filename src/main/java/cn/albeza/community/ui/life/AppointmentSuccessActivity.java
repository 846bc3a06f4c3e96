/*
 * Confirmation page shown after a booking succeeds. It sets the title, makes the back button close
 * the page, and fills the time view with the moment the page was created.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *=============================================================<br>
 * 功能：预约成功页<br>
 *=============================================================<br>
 */
public class AppointmentSuccessActivity extends BasicActivity {

    /** 标题 */
    private TextView titleText;
    /** 时间 */
    private TextView timeText;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:// 返回上一页
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_success);
        getView(R.id.btn_back).setOnClickListener(this);// 返回上一页
        titleText = (TextView) getView(R.id.custom_layout_title);
        titleText.setText("预约完成");
        timeText = (TextView) getView(R.id.tv_service_time);
        
        // Uses the device clock and default time zone. The pattern gives a four-digit year,
        // two-digit month and day, then a 24-hour hour and the minutes, with no seconds.
        Date date = new Date(System.currentTimeMillis()); 
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
        timeText.setText(String.valueOf(formatter.format(date)));
        
    }

}
