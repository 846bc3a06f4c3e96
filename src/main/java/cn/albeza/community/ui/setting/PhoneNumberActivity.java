/*
 * Edits the phone number. The field is prefilled from the "phonenum" extra, and saving returns its
 * text under "extra_user_account" with RESULT_OK. PersonSettingActivity reads that result for
 * request code 12292.
 */
package cn.albeza.community.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;

/**
 * 修改手机号
 */
public class PhoneNumberActivity extends BasicActivity {

	private EditText phoneEdit;
	private String originalPhone; // 原来的手机号



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;
			// 保存数据
		case R.id.txt_right:
			// The text is returned as is, even when empty. The name and nickname screens refuse
			// empty input, but this one does not check.
			Intent data = new Intent();
			data.putExtra("extra_user_account", phoneEdit.getText().toString());
			setResult(RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonenumber);
		// getExtras() assumes the caller sent extras. PersonSettingActivity sets "phonenum" from
		// UserSession.
		originalPhone = getIntent().getExtras().getString("phonenum");
		((TextView) getView(R.id.tv_title)).setText("手机号");
		getView(R.id.ly_back).setOnClickListener(this);
		((Button) getView(R.id.txt_right)).setText("保存");
		getView(R.id.txt_right).setOnClickListener(this);
		phoneEdit=(EditText) getView(R.id.txt_edittext);
		phoneEdit.setText(originalPhone);
	}

}
