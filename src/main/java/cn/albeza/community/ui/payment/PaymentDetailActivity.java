/*
 * Shows the details of one payment record passed in the launching intent. onCreate binds every
 * view in initView and then calls initData. initData reads the PayStatInfo extra and, by its type,
 * sets the type label and calls one per-kind fill method. Each fill method first runs
 * initCommonInfo to copy the shared fields into their text views, then shows or hides layout
 * sections so the rows for that kind of payment appear. initView must run before initData, because
 * every fill writes to fields that initView assigns.
 */
package cn.albeza.community.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.PayStatInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.platform.util.StringUtils;

/**
 * @Description:缴费明细
 *
 */
public class PaymentDetailActivity extends BasicActivity {
	
	/**
	 * Record on display, assigned once in initData and read by every fill method; if the extra is
	 * missing it stays null and no fill method runs.
	 */
	private PayStatInfo payStatInfo;
	private TextView titleText,orderIdText,typeText,statusText,updateTimeText,payTimeLabel,moneyText,phoneMoneyText,phoneText,
		cycleText,chargingUnitText,userNumberText,parkingTypeText,licenseNumberText,nameText,addressText,preapidFlagText,paidMonthsLabel,paidMonthsText,addressLabel;
	/**
	 * Section containers whose visibility each per-kind fill method sets; a section a method does
	 * not touch keeps whatever visibility the layout gave it.
	 */
	private LinearLayout phoneLayout,phoneExtraLayout,parkLayout,trafficLayout,propertyLayout,statusLayout,extraLayout,payLayout,payExtraLayout,sdmLayout;
	private Bundle extras;
	
	/**
	 * Wraps the text in parentheses, so an input "X" returns "(X)"; used for the update time.
	 */
	public String getPayTime(String str){
		StringBuffer sb = new StringBuffer();
		sb.append("(").append(str).append(")");
		return sb.toString();
	}
	
	/**
	 * Takes characters 0 to 3 as the year and 5 to 6 as the month, skipping index 4 as a
	 * separator, and appends 年 and 月 after them; input shorter than 7 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getYearMonth(String str){
		StringBuffer sb = new StringBuffer();
		sb.append(str.substring(0,4)).append("年");
		sb.append(str.substring(5,7)).append("月");
		return sb.toString();
	}
	
	/**
	 * Writes each shared field only when it has a value, so an absent field leaves the view's
	 * layout text; the amount and the prepaid flag are the exceptions and are always written.
	 */
	public void initCommonInfo(){
		if(!StringUtils.isNEmpty(payStatInfo.getOrderId())){
			orderIdText.setText(payStatInfo.getOrderId());
		}
		// A status code outside these four leaves the status text unchanged; initPhoneInfo later
		// overwrites two of these texts with phone wording.
		if(StringUtils.isNotEmpty(payStatInfo.getStatus())){
			if (payStatInfo.getStatus().equalsIgnoreCase("6002"))// 交易成功
				statusText.setText(getString(R.string.common_order_state_success));
			else if (payStatInfo.getStatus().equalsIgnoreCase("6001"))// 交易中
				statusText.setText(getString(R.string.common_order_state_ing));
			else if (payStatInfo.getStatus().equalsIgnoreCase("6003"))// 交易失败
				statusText.setText(getString(R.string.common_order_state_fail));
			else if (payStatInfo.getStatus().equalsIgnoreCase("6004"))// 系统处理中
				statusText.setText(getString(R.string.common_order_state_dealing));
		}
		if(StringUtils.isNotEmpty(payStatInfo.getDateUpdate())){
			updateTimeText.setText(getPayTime(payStatInfo.getDateUpdate()));
		}
		if(!StringUtils.isNEmpty(payStatInfo.getConsumeCycle())){
			cycleText.setText(payStatInfo.getConsumeCycle());
		}
		// Always written, even with no money value; getDefaultNumber turns the value into the
		// argument of the common_amount format string.
		moneyText.setText(getString(R.string.common_amount,StringUtils.getDefaultNumber(payStatInfo.getMoney())));
		if(!StringUtils.isNEmpty(payStatInfo.getChargingUnit())){
			chargingUnitText.setText(payStatInfo.getChargingUnit());
		}
		if(!StringUtils.isNEmpty(payStatInfo.getUserNumber())){
			userNumberText.setText(payStatInfo.getUserNumber());
		}
		if(!StringUtils.isNEmpty(payStatInfo.getName())){
			nameText.setText(payStatInfo.getName());
		}
		if(!StringUtils.isNEmpty(payStatInfo.getAddress())){
			addressText.setText(payStatInfo.getAddress());
		}
		// "1" in any letter case selects the prepaid label, any other non-empty value the postpaid
		// label, and an empty value clears the text.
		if(StringUtils.isNotEmpty(payStatInfo.getPreapidFlag())){
			if (payStatInfo.getPreapidFlag().equalsIgnoreCase("1"))
				preapidFlagText.setText("预付费");
			else
				preapidFlagText.setText("后付费");
		}else{
			preapidFlagText.setText("");
		}
	}
	
	public void initData() {
		
		if(getIntent()!=null){
			extras = getIntent().getExtras();
			// Key must match the one PaymentStatisticsActivity uses when it opens this screen; the
			// cast needs the stored value to be a PayStatInfo.
			payStatInfo = (PayStatInfo)extras.get("extra_user_payment_static");
			if(payStatInfo!=null){
				GlobalEnums.PayStatType type = payStatInfo.getType();
				// A type with no case here gets no label and no fill, so the screen keeps its
				// layout defaults.
				switch (type) {
				case WATER: //用水
					typeText.setText(getString(R.string.common_property_water));
					// Water, electric and gas share initSdmInfo and differ only in this address
					// label, which initSdmInfo does not change.
					addressLabel.setText("用水地址:");
					initSdmInfo();
					break;
				case ELECTRIC: //用电
					typeText.setText(getString(R.string.common_property_electric));
					addressLabel.setText("用电地址:");
					initSdmInfo();
					break;
				case GAS: //用气
					typeText.setText(getString(R.string.common_property_gas));
					addressLabel.setText("用气地址:");
					initSdmInfo();
					break;
				case PROPERTY: //物管
					typeText.setText(getString(R.string.common_property));
					initPropertyInfo();
					break;
				case PARK: //停车
					typeText.setText(getString(R.string.common_other_park));
					initParkInfo();
					break;
				case PHONE: //话费
					typeText.setText(getString(R.string.common_other_phone));
					initPhoneInfo();
					break;
				case TRAFFIC: //交通
					typeText.setText(getString(R.string.common_other_traffic));
					initTrafficInfo();
					break;
				}
			}
		}
	}
	
	/**
	 * Runs the common fill first, then shows the parking rows; the paid duration has its own row in
	 * place of the consume cycle's: for example, "3" shows "3个月".
	 */
	public void initParkInfo(){
		initCommonInfo();
		if(StringUtils.isNotEmpty(payStatInfo.getParkingType())){
			parkingTypeText.setText(payStatInfo.getParkingType());
		}
		if(StringUtils.isNotEmpty(payStatInfo.getLicenseNumber())){
			licenseNumberText.setText(payStatInfo.getLicenseNumber());
		}
		// The same label and value views are reused for the paid duration; the suffix is appended
		// only when the months value is non-empty.
		paidMonthsLabel.setText("所缴时长:");
		if(StringUtils.isNotEmpty(payStatInfo.getPayMonths())){
			paidMonthsText.setText(payStatInfo.getPayMonths()+"个月");
		}
		// The pay-time row has no field of its own, so it is looked up by id here.
		getView(R.id.pay_time_layout).setVisibility(View.GONE);
		parkLayout.setVisibility(View.VISIBLE);
		// Parking turns on the traffic section as well, together with the status and extra
		// sections.
		trafficLayout.setVisibility(View.VISIBLE);
		propertyLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		phoneExtraLayout.setVisibility(View.GONE);
		sdmLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.VISIBLE);
		extraLayout.setVisibility(View.VISIBLE);
	}
	
	public void initPhoneInfo(){
		// Common fill runs first so the phone-specific status texts set below replace the common
		// ones for success and in-progress; reversing the order would lose them.
		initCommonInfo();
		titleText.setText(getString(R.string.property_pay_phonebills));
		if(StringUtils.isNotEmpty(payStatInfo.getStatus())){
			if (payStatInfo.getStatus().equalsIgnoreCase("6002"))// 交易成功
				statusText.setText(getString(R.string.phone_order_state_success));
			else if (payStatInfo.getStatus().equalsIgnoreCase("6001"))// 交易中
				statusText.setText(getString(R.string.phone_order_state_ing));
			else if (payStatInfo.getStatus().equalsIgnoreCase("6003"))// 交易失败
				statusText.setText(getString(R.string.common_order_state_fail));
			else if (payStatInfo.getStatus().equalsIgnoreCase("6004"))// 系统处理中
				statusText.setText(getString(R.string.common_order_state_dealing));
		}
		payTimeLabel.setText(getString(R.string.pay_history_pay_phonetime));
		// Phone payments show the amount in a separate view, because the section that holds the
		// common amount view is hidden below.
		phoneMoneyText.setText(getString(R.string.common_amount,StringUtils.getDefaultNumber(payStatInfo.getMoney())));
		// Written without an emptiness check, unlike most other fields.
		phoneText.setText(payStatInfo.getPhone());
		//隐藏或者不显示
		propertyLayout.setVisibility(View.GONE);
		// Hides every other section so that only the two phone sections stay visible.
		parkLayout.setVisibility(View.GONE);
		trafficLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		payLayout.setVisibility(View.GONE);
		sdmLayout.setVisibility(View.GONE);
		payExtraLayout.setVisibility(View.GONE);
		
		phoneLayout.setVisibility(View.VISIBLE);
		phoneExtraLayout.setVisibility(View.VISIBLE);
	}
	
	public void initPropertyInfo(){
		initCommonInfo();
		// Property payments reuse the address row with their own label; the park, traffic, pay and
		// pay-extra sections keep the layout's visibility.
		addressLabel.setText("缴费地址:");
		propertyLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		phoneExtraLayout.setVisibility(View.GONE);
		sdmLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
	}
	
	public void initSdmInfo(){
		// Unlike parking and traffic, this leaves the park, traffic, property and pay sections at
		// their layout visibility and only turns on the utility section.
		initCommonInfo();
		phoneLayout.setVisibility(View.GONE);
		phoneExtraLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		sdmLayout.setVisibility(View.VISIBLE);
	}
	
	public void initTrafficInfo(){
		initCommonInfo();
		// License number is written here with no emptiness check, then the status and extra
		// sections are shown and the pay sections hidden.
		licenseNumberText.setText(payStatInfo.getLicenseNumber());
		phoneLayout.setVisibility(View.GONE);
		phoneExtraLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		phoneExtraLayout.setVisibility(View.GONE);
		sdmLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.VISIBLE);
		extraLayout.setVisibility(View.VISIBLE);
		payLayout.setVisibility(View.GONE);
		payExtraLayout.setVisibility(View.GONE);
	}
	
	public void initView() {
		// Binds every field that the fill methods write, so it has to run before initData.
		titleText = getView(R.id.text_view_title);
		titleText.setText(getString(R.string.title_pay_history_detail));
		getView(R.id.action_btn_left).setOnClickListener(this);
		
		phoneLayout = getView(R.id.phone_layout);
		phoneExtraLayout = getView(R.id.phone_extra_layout);
		parkLayout = getView(R.id.park_extra_layout);
		trafficLayout = getView(R.id.traffic_layout);
		propertyLayout = getView(R.id.property_layout);
		statusLayout = getView(R.id.status_layout);
		extraLayout = getView(R.id.extra_layout);
		payLayout = getView(R.id.pay_layout);
		payExtraLayout = getView(R.id.pay_extra_layout);
		sdmLayout = getView(R.id.sdm_layout);  //水电气布局
		
		orderIdText = getView(R.id.order_id_text);
		// The payment type label is bound to name_text, while the payer's name goes to
		// user_name_text below.
		typeText = getView(R.id.name_text);
		statusText = getView(R.id.status_text);
		updateTimeText = getView(R.id.update_time_text);
		payTimeLabel = getView(R.id.pay_time_label);
		moneyText = getView(R.id.amount_text);
		phoneMoneyText = getView(R.id.phone_amount_text);
		phoneText = getView(R.id.phone_text);
		cycleText = getView(R.id.time_text);
		chargingUnitText = getView(R.id.charging_unit_text);
		userNumberText = getView(R.id.user_number_text);///用户编号
		parkingTypeText = getView(R.id.parking_type_text);
		licenseNumberText = getView(R.id.number_text);
		nameText = getView(R.id.user_name_text);
		addressText = getView(R.id.address_text);
		preapidFlagText = getView(R.id.preaid_type_text);//预付后付费情况
		paidMonthsLabel = getView(R.id.park_time_label);
		paidMonthsText = getView(R.id.park_time_text);
		addressLabel = getView(R.id.address_label);//地址
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.action_btn_left://返回
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_detail);

		// Order matters: the views are bound first, then initData fills them from the intent
		// extra.
		initView();
		initData();
	}

	/**
	 * Opens SdmSearchActivity and passes the chosen type as an int under extra_key_selected_type.
	 */
	public void startSdmSearch(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("extra_key_selected_type", type);
		openActivityWithBundle(SdmSearchActivity.class, bundle);
	}
}
