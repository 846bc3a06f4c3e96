/*
 * Shows the wallet owner's details in masked form and opens a menu of payment-password options
 * from the header button. The data comes from the CashInfo passed in the extra_cash_info extra and
 * from the user session. Without extras, the fields stay blank.
 */
package cn.albeza.community.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.MenuUtils;

/**
 * 钱包设置界面
 * 
 */
public class CashSettingActivity extends BasicActivity{

	TextView nameText;
	TextView idCardText;
	private TextView phoneText;
	private TextView payPassText;
	private ImageButton actionButton;

	private String idCardNumber;
	private CashInfo cashInfo;
	private UserInfo userInfo;
	private MenuDialog passTypeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_setting);
		getView(R.id.header_action_image_btn).setOnClickListener(this);
		TextView titleText = (TextView) getView(R.id.header_title_text);
		titleText.setText("钱包设置");
		actionButton = (ImageButton) getView(R.id.header_right_image_btn);
		actionButton.setImageResource(R.drawable.menu_btn_bg);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		nameText = (TextView) getView(R.id.right_name);
		idCardText = (TextView) getView(R.id.idcard_number);
		phoneText = (TextView) getView(R.id.phone_number);
		payPassText = (TextView) getView(R.id.paypass_num);
		userInfo = UserSession.getInstance().getUserInfo();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			cashInfo = (CashInfo) bundle.getSerializable("extra_cash_info");
			// The first character of the name is replaced by an asterisk, e.g. a five-letter name
			// becomes an asterisk plus its last four letters. A name that already starts with an
			// asterisk is left as it is.
			String str = cashInfo.getName().substring(0, 1);
			if ("*".equals(str)) {
				nameText.setText(cashInfo.getName().replace(
						cashInfo.getName().substring(0, 1), "*"));
			} else {
				nameText.setText(cashInfo.getName().replaceFirst(
						cashInfo.getName().substring(0, 1), "*"));
			}
			idCardNumber = cashInfo.getIdCardNum();
			// Everything but the last four characters of the id number becomes an equal count of
			// asterisks, e.g. an 18-character number shows 14 asterisks followed by its last four
			// characters.
			CharSequence k = idCardNumber.subSequence(0, idCardNumber.length()
					- 4);
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < k.length(); i++) {
				builder.append("*");
			}
			idCardText.setText(idCardNumber.replace(k, builder.toString()));
			phoneText.setText(UserSession.getInstance().getUserPhone());
			// The payment-password text is taken from the session user, not from the passed wallet
			// detail.
			payPassText.setText(userInfo.getPayPass());
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_action_image_btn:
			finish();
			break;
		case R.id.header_right_image_btn:
			// Any open menu is dismissed before a new one is built, so repeated taps leave a
			// single dialog; the choices go to CashSettingMenuListener.
			DialogUtils.dimssDialog(passTypeDialog);
			passTypeDialog = new MenuDialog(this,
					MenuUtils.getTypeListForPass(this),
					new CashSettingMenuListener(this));
			passTypeDialog.show();
			break;
		}
	}

}
