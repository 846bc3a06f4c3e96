/*
 * Edits the user's name and returns it to the caller. onCreate prefills the field from the "name"
 * extra and moves the cursor to the end. The save button returns the text under "extra_user_nane"
 * with RESULT_OK, while empty input shows a toast and keeps the screen open.
 */
package cn.albeza.community.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改姓名
 */
public class NameActivity extends BasicActivity {

	private String originalName; // 用户姓名
	EditText nameEdit; // 用户的姓名

	/**
	 * Deletes every whitespace character, tabs and line breaks included, then trims. For example,
	 * " Li  Lei\n" becomes "LiLei".
	 */
	public static String StringFilter(String str) {
		String regEx = "\\s*|\t|\r|\n";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * Built with this activity at construction time. It is attached only after the prefill text is
	 * set, so the prefill does not trigger it.
	 */
	private TextWatcher textWatcher = new NameTextWatcher(this);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;
		// 保存数据
		case R.id.txt_right:
			if (!StringUtils.isNEmpty(nameEdit.getText().toString())) {
				Intent data = new Intent();
				// PersonSettingActivity reads this key back when it handles request code 12293.
				data.putExtra("extra_user_nane", nameEdit.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			} else {
				ToastUtils.showDefaultToast(this, "姓名为空,请重新填写");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name);
		// getExtras() assumes the caller sent extras. PersonSettingActivity puts "name" into a
		// Bundle before starting this screen.
		originalName = getIntent().getExtras().getString("name");
		((TextView) getView(R.id.tv_title)).setText("姓名");
		getView(R.id.ly_back).setOnClickListener(this);
		((Button) getView(R.id.txt_right)).setText("保存");
		getView(R.id.txt_right).setOnClickListener(this);
		nameEdit = (EditText) getView(R.id.txt_edittext);
		if (!StringUtils.isNEmpty(originalName)) {
			nameEdit.setText(originalName);
		}
		setCursorToEnd(nameEdit);
		nameEdit.addTextChangedListener(textWatcher);
	}

}
