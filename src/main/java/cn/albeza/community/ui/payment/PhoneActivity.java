/*
 * Lets the user pick a phone top-up amount from a grid, enter a number, and go on to the payment
 * screen. onCreate binds the views, builds one grid item per entry of phone_bill_array, selects
 * position 1, and finally calls initData, which creates the PhoneBillInfo that collects the order.
 * Number info arriving through handleMessage fills in province and carrier, and from then on the
 * amount line shows them too. The next button validates the number and hands the filled
 * PhoneBillInfo, wrapped in a PayInfo of type PHONE, to PayActivity.
 */
package cn.albeza.community.ui.payment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.payment.data.model.PhoneBillInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.property.data.model.PhoneNumInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.payment.adapter.PhoneBillAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:缴话费
 *
 */
public class PhoneActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	
	private TextView titleText,amountText;
	/**
	 * Package-private, so same-package classes such as PhoneNumberWatcher, which is given this
	 * activity, can reach it.
	 */
	EditText phoneEditText;
	private FullGridView gridView;
	private PhoneBillAdapter gridAdapter;
	private List<PhoneBillInfo> billList = new ArrayList<PhoneBillInfo>();
	/**
	 * Chosen amount kept as the array's string; it is parsed both when shown and when the order is
	 * built.
	 */
	private String selectedAmount = "100";
	private TextWatcher phoneTextWatcher = new PhoneNumberWatcher(this);
	PropertyService paymentLogic;
	private NeighborhoodInfo neighborhoodInfo;
	/**
	 * Order being built, created in initData at the end of onCreate; handleMessage, onItemClick
	 * and rightPayOperation all read it.
	 */
	private PhoneBillInfo phoneBillInfo;
	private PhoneNumInfo phoneNumInfo;
	
	@Override
	protected final void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    RespInfo resp = getRespInfo(msg);
	    switch (msg.what) {
		case 1342177283:
			// Province and carrier are copied only when the response, its data and the carrier are
			// all non-empty; the amount line changes only when both copied values are non-empty.
			if(CollectionUtils.isNotEmpty(resp)){
				phoneNumInfo = (PhoneNumInfo)resp.getData();
				if(CollectionUtils.isNotEmpty(phoneNumInfo)&&StringUtils.isNotEmpty(phoneNumInfo.getCompany())){
					phoneBillInfo.setProvince(phoneNumInfo.getProvince());
					phoneBillInfo.setCompany(phoneNumInfo.getCompany());
					if(StringUtils.isNotEmpty(phoneBillInfo.getProvince())&&StringUtils.isNotEmpty(phoneBillInfo.getCompany()))
						amountText.setText(getPhoneInfo());
				}
			}
			break;
		case 1342177284:
			// On this failure code only an error message is shown, and the order keeps any
			// province and carrier it already had.
			showErrorMsg(resp);
			break;
       }
	}
	
	/**
	 * Empty, shorter than 11 characters, or rejected by isPhoneNumber all give the same message; a
	 * toast appears only when the check fails.
	 */
	public boolean checkInputPhone(){
		String phone = phoneEditText.getText().toString().trim();
		String toastMsg = "";
		boolean flag = false;
		if (StringUtils.isEmpty(phone)) {
			toastMsg = getString(R.string.error_invalid_phone);
		}else if(phone.length()<11){
			toastMsg = getString(R.string.error_invalid_phone);
		}else if(!StringUtils.isPhoneNumber(phone)){
			toastMsg = getString(R.string.error_invalid_phone);
		}else {
			flag = true;
		}
		if(!flag)
			ToastUtils.showDefaultToast(PhoneActivity.this, toastMsg);
		return flag;
	}
	
	/**
	 * Returns 0.0 for an empty or unparsable string, and "50" gives 50.0.
	 */
	public double getAmount(String money){
		double value = 0.0;
		try {
			if (StringUtils.isNotEmpty(money)) {
				value = Double.parseDouble(money)*1.0;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * For amount "50", province P and carrier C, this gives the formatted amount followed by
	 * "(P-C)".
	 */
	public String getPhoneInfo(){
		StringBuffer sb = new StringBuffer();
		sb.append(getString(R.string.common_amount,StringUtils.getDefaultNumber(getAmount(selectedAmount))));
		sb.append("(").append(phoneBillInfo.getProvince()).append("-").append(phoneBillInfo.getCompany()).append(")");
		return sb.toString();
	}
	
	public void initData() {
		neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
		phoneBillInfo = new PhoneBillInfo();
		// The company id is copied only when a current neighborhood exists and has a non-empty id.
		if(neighborhoodInfo!=null&&StringUtils.isNotEmpty(neighborhoodInfo.getComapyanyId()))
			phoneBillInfo.setComapyanyId(neighborhoodInfo.getComapyanyId());
	}

	@Override
	protected final void initLogic() {
		paymentLogic = LogicManager.getLogicByClass(PropertyService.class);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.action_btn_left://返回
			finish();
			break;
		case R.id.text_view_right://下一步
			rightPayOperation();
			break;
		}
	}
	
	public void rightPayOperation(){
		if(checkInputPhone()){
			try {
				// If parsing fails, the sale amount is left unset and navigation still goes ahead.
				phoneBillInfo.setSaleAmount(Double.parseDouble(selectedAmount)*1.0);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			phoneBillInfo.setContent(getString(R.string.title_phone));
			phoneBillInfo.setMemberInfoPid(UserSession.getInstance().getUserID());
			// The trimmed number from the field is stored, the same text checkInputPhone just
			// validated.
			phoneBillInfo.setUsernumber(phoneEditText.getText().toString().trim());
			phoneBillInfo.setUserPhone(UserSession.getInstance().getUserPhone());
			Bundle bundle = new Bundle();
			PayInfo payInfo = new PayInfo();
			payInfo.setType(GlobalEnums.PayBusinessType.PHONE);
			payInfo.setObj(phoneBillInfo);
			// PayActivity reads the order under this key, with the PHONE type telling it how to
			// treat the PhoneBillInfo object.
			bundle.putSerializable("extra_user_property", payInfo);
        	openActivityWithBundle(PayActivity.class, bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone);
		phoneEditText = getView(R.id.phone_edit_text);
		
		titleText = getView(R.id.text_view_title);
		titleText.setText(getString(R.string.title_phone));
		getView(R.id.action_btn_left).setOnClickListener(this);
		getView(R.id.text_view_right).setOnClickListener(this);
		amountText = getView(R.id.phone_bill_amount_text);
		// Before any carrier info arrives, only the amount is shown.
		amountText.setText(getString(R.string.common_amount,StringUtils.getDefaultNumber(getAmount(selectedAmount))));
		gridView = getView(R.id.phone_grid_view);
		
		phoneEditText.addTextChangedListener(phoneTextWatcher);
		
		String[] moneys = getResources().getStringArray(R.array.phone_bill_array); 
	    billList.clear();
	    if(CollectionUtils.isNotEmpty(moneys)){
	    	// One grid item per array entry; the value stays the raw string from the resource.
	    	for (int i = 0; i < moneys.length; i++) {
	    		PhoneBillInfo phoneBillInfo = new PhoneBillInfo();
	    		phoneBillInfo.setValue(moneys[i]);
				billList.add(phoneBillInfo);
			}
	    }
		gridAdapter = new PhoneBillAdapter(this,billList);
		// Position 1 starts out highlighted.
		gridAdapter.setSeclection(1);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);

		// Runs last, so phoneBillInfo is null until onCreate finishes; onItemClick checks it for
		// that reason.
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		gridAdapter.setSeclection(pos);
		gridAdapter.notifyDataSetChanged();
		// Read again from the same array that built the grid, so the tapped position maps to the
		// shown amount.
		selectedAmount = getResources().getStringArray(R.array.phone_bill_array)[pos];
		// The carrier suffix appears only once both province and carrier are known; otherwise just
		// the amount is shown.
		if(CollectionUtils.isNotEmpty(phoneBillInfo)&&StringUtils.isNotEmpty(phoneBillInfo.getProvince())&&StringUtils.isNotEmpty(phoneBillInfo.getCompany()))
			amountText.setText(getPhoneInfo());
		else 
			amountText.setText(getString(R.string.common_amount,StringUtils.getDefaultNumber(getAmount(selectedAmount))));
	}

}
