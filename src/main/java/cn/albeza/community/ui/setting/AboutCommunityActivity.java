/*
 * A static help page: onCreate sets the layout, the title text and the back listener, and onClick
 * finishes only for the back view and ignores any other id.
 */
package cn.albeza.community.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;

/**
 * 使用帮助，静态页面
 */
public class AboutCommunityActivity extends BasicActivity {

	@Override
	public void onClick(View v) {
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
		setContentView(R.layout.activity_about_community);
		getView(R.id.ly_back).setOnClickListener(this);
		((TextView) getView(R.id.tv_title)).setText("使用帮助");
	}
}
