/*
 * Confirms a finished payment, showing the current time as the payment time and the paid amount
 * from the PayCacheInfo in the extras. The system back key, the back button and the finish button
 * all return to PaymentHomeActivity.
 */
package cn.albeza.community.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.pay.PayCacheInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.property.PaymentHomeActivity;
import cn.albeza.community.utils.DateUtils;

public class PropertyPaySuccessActivity extends BasicActivity {

	private TextView timeText, moneyText;
	
	// 返回缴费首页
	private void backToPaymentHome() {
		// FLAG_ACTIVITY_CLEAR_TOP removes the screens stacked above an existing
		// PaymentHomeActivity, so the user does not land back in the payment flow.
		openActivityWithFlags(PaymentHomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backToPaymentHome();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back_btn:
			backToPaymentHome();
			break;
		// 确定
		case R.id.finishBtn:
			backToPaymentHome();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_paysuccess);
		getView(R.id.back_btn).setVisibility(View.INVISIBLE);
		((TextView) getView(R.id.title_name_txt)).setText("支付成功");

		timeText = (TextView) getView(R.id.amountInfo);
		// The time is read when this screen opens, not taken from the payment data.
		timeText.setText(String.format("缴费时间:%s", DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())));
		moneyText = (TextView) getView(R.id.amountTextView);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing cache data shows the default amount; with no extras at all the amount text
			// keeps its layout value.
			PayCacheInfo cacheInfo = (PayCacheInfo) bundle.getSerializable("extra_key_pay_cache_data");
			if (null != cacheInfo) {
				moneyText.setText(getString(R.string.rmb_num,cacheInfo.getPayMoney()));
			}
			else
				moneyText.setText(R.string.default_amount);
		}

		// back_btn was made invisible above, so its listener acts only if the button is shown
		// again.
		getView(R.id.back_btn).setOnClickListener(this);
		getView(R.id.finishBtn).setOnClickListener(this);
	}

}
