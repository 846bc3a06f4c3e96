/*
 * Static privacy-policy screen. onCreate loads the layout and sets the title, and the back row is
 * the only click it handles, closing the screen.
 */
package cn.albeza.community.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;

/**
 * 隐私条款
 */
public class PrivacyPolicyActivity extends BasicActivity {
	@Override
	public void onClick(View v) {
		// Base-class handling runs first. Any view id other than the back row is ignored here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ly_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		getView(R.id.ly_back).setOnClickListener(this);
		((TextView) getView(R.id.tv_title)).setText("隐私条款");
	}
}
