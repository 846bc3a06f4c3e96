/*
 * Lets a user look up and pay a monthly parking fee for a car. On creation the activity binds its
 * views and seeds parkBill with the session user and current neighborhood. It also fills the plate
 * prefix from the first province and city menu entries. A bill query sent through PaymentApi
 * returns later to handleMessage, which stores the result in queriedBill, computes payment from
 * month and price, and sets hasBill. Confirming needs a five-character plate and a bill; it copies
 * the queried fields into parkBill and hands it to PayActivity, and the request tag is cancelled
 * if the progress dialog is cancelled or the activity is destroyed.
 */
package cn.albeza.community.ui.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.GlobalEnums.NeighborhoodActionType;
import cn.albeza.community.common.GlobalEnums.PayBusinessType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.payment.data.model.ParkBillInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.payment.PaymentApi;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.MathUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 停车缴费
 */
public class ParkActivity extends BasicActivity {

	private TextView titleText;
	TextView cityText;
	TextView provinceText;
	private PaymentApi parkBillLogic;
	private NeighborhoodInfo neighborhood;
	private TextView communityNameText;// 小区名称
	private TextView houseText;// 房屋
	/*
	 * 业务参数
	 */
	private TextView priceText;// 单价
	private TextView carportTypeText;// 车位类型
	/**
	 * Months as text, parsed in handleMessage as the multiplier of the price; it is copied into
	 * parkBill only at confirm time.
	 */
	String month = "1";
	TextView monthText;
	TextView paymentText;// 应付金额
	EditText plateNumberEdit;// 车牌号码
	/**
	 * Id of the neighborhood last copied into parkBill; onActivityResult compares the picked
	 * neighborhood against it.
	 */
	private String communityId;
	/**
	 * Request object filled in stages: user fields in initData, location in updateUI, plate at
	 * query and check, then price, payment, month and carport data.
	 */
	ParkBillInfo parkBill;
	/**
	 * Last bill returned by a query; while hasBill is true it is non-null, because every path that
	 * sets it to null also clears hasBill.
	 */
	private ParkBillInfo queriedBill;
	/**
	 * True only after a query returns a bill; setDefaultParkBill clears it.
	 */
	private boolean hasBill;
	double payment;

	private TextWatcher carNumberWatcher = new ParkInputWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_park);
		titleText = (TextView) getView(R.id.titleText);
		titleText.setText(getString(R.string.title_park_pay));
		monthText = (TextView) getView(R.id.monthText);
		priceText = (TextView) getView(R.id.priceText);
		paymentText = (TextView) getView(R.id.paymentText);
		plateNumberEdit = (EditText) getView(R.id.plateNumberEdit);
		plateNumberEdit.addTextChangedListener(carNumberWatcher);
		provinceText = (TextView) getView(R.id.provinceText);
		cityText = (TextView) getView(R.id.cityText);
		carportTypeText = (TextView) getView(R.id.carportTypeText);
		communityNameText = (TextView) getView(R.id.communityNameText);
		houseText = (TextView) getView(R.id.houseText);

		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		getView(R.id.confirmButton).setOnClickListener(this);
		getView(R.id.backButton).setOnClickListener(this);
		getView(R.id.selectHouseButton).setOnClickListener(this);
		getView(R.id.monthSpinnerLayout).setOnClickListener(this);
		
		// initData runs first because it creates parkBill, which updateUI writes into.
		initData();
		initCarInfo();
	}

	private List<MenuItemInfo> provinceMenuList;
	private List<MenuItemInfo> cityMenuList;

	/**
	 * Preselects the first province and city entries as the plate prefix; if a list is empty, that
	 * label keeps its layout text.
	 */
	public void initCarInfo() {
		provinceMenuList = MenuUtils.getProvinceMenuList(this);
		if (CollectionUtils.isNotEmpty(provinceMenuList)
				&& provinceMenuList.size() > 0) {
			provinceText.setText(provinceMenuList.get(0).getMenuText());

		}

		cityMenuList = MenuUtils.getCityMenuList(this);
		if (CollectionUtils.isNotEmpty(cityMenuList) && cityMenuList.size() > 0) {
			cityText.setText(cityMenuList.get(0).getMenuText());
		}
	}

	public void initData() {
		parkBill = new ParkBillInfo();
		parkBill.setUserPhone(UserSession.getInstance().getUserPhone());
		parkBill.setMemberId(UserSession.getInstance().getUserID());
		parkBill.setConsumeType("6032");// 停车费

		neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
		// With no current neighborhood the location fields stay unset until one is picked.
		if (neighborhood != null) {
			updateUI();
		}
	}

	public void initParkBillInfo() {
		// Without a network, no dialog is shown, no query is sent and the shown bill is cleared.
		if (isNetworkAvailable()) {
			KeyboardUtils.hideKeyboard(this);// 隐藏键盘
			// Dialog id 16386 is the one onCancel maps to cancelling this query.
			showDialog(16386,
					getString(R.string.dialog_message_submitting));
			parkBill.setCarNum(getCarNumber());
			// The returned tag lets onCancel and onDestroy cancel the request; the result arrives
			// later in handleMessage.
			tag = parkBillLogic.queryParkBill(parkBill);
		} else {
			setDefaultParkBill();
		}
	}

	/**
	 * 输入条件的检验
	 */
	public boolean checkInputInfo() {
		boolean result = false;
		// Only the trimmed typed part is checked and must have exactly five characters, so 'AB123'
		// passes while 'AB12' or an empty field shows the plate error.
		String carNum = plateNumberEdit.getText().toString().trim();
		if (!StringUtils.isNotEmpty(carNum) || carNum.length() != 5) {
			ToastUtils.showDefaultToast(this,
					getString(R.string.error_submit_park_pay_carNumber));
		} else {
			// The full plate is stored even when the check then fails for lack of a bill;
			// getCarNumber uses the untrimmed text.
			parkBill.setCarNum(getCarNumber());
			if (!hasBill) {
				ToastUtils.showDefaultToast(this, "您没有要缴的停车费");
			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 确认操作
	 */
	public void confirmOperation() {
		if (checkInputInfo()) {
			Bundle bundle = new Bundle();
			PayInfo payInfo = new PayInfo();
			payInfo.setType(PayBusinessType.PARK);
			// queriedBill is non-null here, since checkInputInfo passes only while hasBill is
			// true.
			parkBill.setPayment(payment);
			parkBill.setMonth(month);
			parkBill.setCarportType(queriedBill.getCarportType());
			parkBill.setInfoId(queriedBill.getInfoId());
			payInfo.setObj(parkBill);
			bundle.putSerializable("extra_user_property", payInfo);
			openActivityWithBundle(PayActivity.class, bundle);
		}
	}

	public String getCarNumber() {
		// Joins province label, city label and typed text, so labels P and C with input 12345 give
		// PC12345.
		return new StringBuffer().append(provinceText.getText().toString())
				.append(cityText.getText().toString())
				.append(plateNumberEdit.getText().toString()).toString();
	}

	public void updateUI() {
		// Any literal "null" substrings are removed from the house text before display.
		if (StringUtils.isNotEmpty(neighborhood.getXqHouse())) {
			houseText.setText(neighborhood.getXqHouse().replace("null", ""));
		}
		communityNameText.setText(neighborhood.getCommunityName());

		// Needs a non-null neighborhood; both callers check for one first.
		communityId = neighborhood.getId();
		parkBill.setCommunityId(communityId);
		parkBill.setComapyanyId(neighborhood.getComapyanyId());// 物业公司
		parkBill.setCommunityName(neighborhood.getCommunityName());
		// The neighborhood id and the company id are each written to two bill fields.
		parkBill.setXqNo(neighborhood.getId());
		parkBill.setWyNo(neighborhood.getComapyanyId());
		parkBill.setCityId(neighborhood.getCityId());
		parkBill.setBuildNo(neighborhood.getFloorNumber());
		parkBill.setUnitNo(neighborhood.getUnitNumber());
		parkBill.setHouseNo(neighborhood.getRoomNumber());
	}

	/**
	 * Resets the shown price, carport type and amount, and clears hasBill so confirm is refused
	 * until a new bill arrives.
	 */
	public void setDefaultParkBill() {

		priceText.setText("");
		carportTypeText.setText("");
		paymentText.setText("0.00元");
		hasBill = false;
	}

	@Override
	protected final void initLogic() {
		parkBillLogic = LogicManager.getLogicByClass(PaymentApi.class);

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 12295:// 小区切换
			if (resultCode == RESULT_OK && data != null) {

				// The field is replaced even when the check below skips the update.
				neighborhood = (NeighborhoodInfo) data
						.getSerializableExtra("extra_neighborhood_info");
				// Updates only when a previous community id exists and the picked id differs;
				// picking the same neighborhood changes nothing.
				if (neighborhood != null && StringUtils.isNotEmpty(communityId)
						&& StringUtils.isNotEmpty(neighborhood.getId())
						&& !neighborhood.getId().equals(communityId)) {
					updateUI();

					// Re-queries with the new location only when the typed plate already has five
					// characters.
					if (plateNumberEdit.getText().toString().trim().length() == 5) {
						initParkBillInfo();// 查询停车费
					}
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);

		switch (msg.what) {
		// Successful query. A null RespInfo just closes the dialog and leaves the previous bill
		// and hasBill unchanged.
		case 1073741857:
			dismissDialog();
			if (respInfo != null) {
				queriedBill = ((ParkBillInfo) respInfo.getData());
				if (queriedBill != null) {

					double price = queriedBill.getPrice();
					priceText.setText(getString(R.string.pay_deposit,
							StringUtils.getDefaultNumber(price)) + "/月");
					parkBill.setPrice(price);
					carportTypeText.setText(queriedBill.getCarportType());

					// If month is not numeric, payment keeps its previous value.
					try {
						// For example, month "3" and price 150 give a payment of 450.
						payment = MathUtils.multiply(
								Double.parseDouble(month), price);

					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					paymentText.setText(getString(R.string.pay_deposit,
							StringUtils.getDefaultNumber(payment)));
					parkBill.setPayment(payment);
					hasBill = true;
				} else {
					setDefaultParkBill();
				}
			}
			break;

		// Failed query: the shown bill is cleared, so confirm is refused, before the error is
		// shown.
		case 1073741858:
			dismissDialog();
			setDefaultParkBill();
			showErrorMsg(respInfo);

			break;

		default:
			break;
		}
	}

	@Override
	public void onCancel(final int dialogId, final DialogInterface dialog) {
		super.onCancel(dialogId, dialog);
		switch (dialogId) {
		// Cancelling the query's progress dialog abandons the request with the stored tag.
		case 16386:
			parkBillLogic.cancelRequest(tag);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.confirmButton:
			confirmOperation();
			break;
		case R.id.selectHouseButton:
			// Opens the neighborhood picker in select mode for the parking feature; its result
			// returns to onActivityResult under code 12295.
			Bundle neighborhoodArgs = new Bundle();
			neighborhoodArgs.putInt("extra_neighborhood_action",
					NeighborhoodActionType.SELECT.getVal());
			neighborhoodArgs.putInt(
					"extra_key_feature_type_data",
					FeatureType.PAYMENT_PARK.getValue());
			openActivityForResult(NeighborhoodActivity.class, neighborhoodArgs,
					12295);
			break;
		case R.id.provinceText:// 省份
			// Province and city dialogs reuse the lists loaded in initCarInfo.
			MenuDialog menuDialog = new MenuDialog(this, provinceMenuList,
					new ParkFirstMenuListener(this));
			menuDialog.show();
			break;
		case R.id.cityText:// 城市
			MenuDialog cityDialog = new MenuDialog(this, cityMenuList,
					new ParkSecondMenuListener(this));
			cityDialog.show();
			break;
		case R.id.monthSpinnerLayout:
			// The month list is rebuilt each time the dialog opens.
			List<MenuItemInfo> monthMenuItemlist = MenuUtils
					.getMonthMenuList(this);

			MenuDialog monthDialog = new MenuDialog(this, monthMenuItemlist,
					new ParkMonthMenuListener(this));
			monthDialog.show();

			break;
		default:
			break;
		}

	}

	/**
	 * 停止停车费的查询操作
	 */
	@Override
	public void onDestroy() {
		// Cancels the request stored in tag before the base teardown runs.
		parkBillLogic.cancelRequest(tag);
		super.onDestroy();
	}

}
