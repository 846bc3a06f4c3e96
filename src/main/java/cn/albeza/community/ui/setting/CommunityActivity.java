/*
 * An about screen with four tappable rows. Two rows open BrowseProtocolActivity with a title and a
 * local asset page passed in a Bundle. One row opens AboutCommunityActivity, and the back row
 * closes the screen.
 */
package cn.albeza.community.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.common.BrowseProtocolActivity;

public class CommunityActivity extends BasicActivity {

	@Override
	public void onClick(View v) {
		// A fresh Bundle is built on every click, but only the two protocol rows fill it. Both
		// rows use the same two keys, so the receiving screen gets a title and a URL either way.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rly_protocol:
			bundle.putString("extra_browse_title", "邻里之家用户协议");
			bundle.putString("extra_browse_protocol_url", "file:///android_asset/protocol/user_register_protocol_v20150814.html");
			openActivityWithBundle(BrowseProtocolActivity.class, bundle);
			break;
		case R.id.rly_question:
			bundle.putString("extra_browse_title", "常见问题");
			bundle.putString("extra_browse_protocol_url", "file:///android_asset/protocol/about_ssj_protocol_v20151202.html");
			openActivityWithBundle(BrowseProtocolActivity.class, bundle);
			break;
		case R.id.rly_help:
			openActivity(AboutCommunityActivity.class);
			break;
		case R.id.ly_back:
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community);
		((TextView)getView(R.id.tv_title)).setText("关于");
		// Registering this activity on each row is what routes taps into onClick. A row left out
		// here would ignore taps.
		getView(R.id.ly_back).setOnClickListener(this);
		getView(R.id.rly_protocol).setOnClickListener(this);
		getView(R.id.rly_question).setOnClickListener(this);
		getView(R.id.rly_help).setOnClickListener(this);
	}
}
