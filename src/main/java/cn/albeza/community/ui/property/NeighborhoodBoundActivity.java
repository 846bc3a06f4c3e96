/*
 * Collects the house choice and identity fields needed to bind the passed NeighborhoodInfo, then
 * sends them with PropertyService.bindNeighborhood. The floor, unit and room rows must be used in
 * that order. Each row calls requestBuildingList, and the matching reply in handleMessage opens a
 * MenuDialog through showBuildingMenu. The SMS code path runs from the code button to a confirm
 * dialog, then NeighborhoodBoundDialogListener, getMessageCode and UserService; a success reply
 * starts the shared CountdownTimer, whose messages update the button. All results come back to
 * handleMessage as Message objects.
 */
package cn.albeza.community.ui.property;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.BuildingInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.logic.timer.CountdownTimer;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋绑定：选择楼栋、单元、房号，填写姓名、身份证号、手机号和短信验证码后提交。
 * 楼栋、单元、房号依次按类型 "1"、"2"、"3" 向服务器查询，后一级以前一级的编号为上级ID。
 */
public class NeighborhoodBoundActivity extends BasicActivity {
	PropertyService neighborhoodService;
	private UserService userService;
	// 待绑定的小区
	NeighborhoodInfo neighborhood;
	// 楼栋
	TextView communityText;
	/**
	 * Package-private like the other code fields, so classes in this package that hold the
	 * activity can read and set it. It is the parent id of the unit query and the floor number on
	 * submit, and both the unit row and submit stop while it is empty.
	 */
	String communityCode = "";
	// 单元
	TextView buildingText;
	/**
	 * Parent id of the room query and the unit number on submit; the room row needs it to be set.
	 */
	String buildingCode = "";
	// 房号
	TextView thirdText;
	/**
	 * Sent as the room number; submit stops while it is empty.
	 */
	String thirdCode = "";
	// 本页发出的楼栋/单元/房号查询的调用方标识
	String requestTime = String.valueOf(System.currentTimeMillis());
	private EditText nameInput;
	private EditText identityInput;
	private EditText phoneInput;
	private EditText codeInput;
	private Button sendCodeButton;
	private Dialog codeDialog;

	/**
	 * 获取短信验证码
	 */
	void getMessageCode() {
		if (isNetworkAvailable()) {
			// The button is disabled before the request so repeated taps cannot send a second
			// code; a failure re-enables it through resetCodeButton.
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText("正在发送中...");
			userService.getSmsVerifyCode(phoneInput.getText().toString().trim(), "BinDingUser");
		}
	}

	private void resetCodeButton() {
		// Stops whatever countdown the shared timer is running before the button is restored.
		CountdownTimer.getInstance().stopTimer();
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText(getString(R.string.get_verify_code_txt));
	}

	/**
	 * 查询楼栋("1")、单元("2")或房号("3")列表，回复到达后弹出选择菜单
	 */
	private void requestBuildingList(String businessType, String parentId) {
		// neighborhood is null when the intent carried no extras, so no query can start.
		if (neighborhood == null || StringUtils.isEmpty(neighborhood.getId())) {
			ToastUtils.showDefaultToast(this, "小区ID错误!");
			return;
		}
		// Each query gets a new token. A reply whose invoker differs from the latest token is
		// dropped in handleMessage, so tapping floor and then unit ignores a late floor list.
		requestTime = String.valueOf(System.currentTimeMillis());
		showDialogWithText(getString(R.string.base_load_txt));
		neighborhoodService.getXqBuildingList("click", requestTime, neighborhood.getId(), businessType, parentId);
	}

	private void showBuildingMenu(String businessType, List<BuildingInfo> buildings) {
		if (CollectionUtils.isEmpty(buildings)) {
			ToastUtils.showDefaultToast(this, "列表为空!");
			return;
		}
		List<MenuItemInfo> menuArr = new ArrayList<MenuItemInfo>();
		for (BuildingInfo info : buildings) {
			menuArr.add(new MenuItemInfo(info.getHouseName(), info.getId()));
		}
		MenuCallback callback;
		// Picks the listener by level; any type other than "1" and "2" gets the room listener.
		if ("1".equals(businessType)) {
			callback = new NeighborhoodBoundCommunityMenuListener(this);
		} else if ("2".equals(businessType)) {
			callback = new NeighborhoodBoundBuildingMenuListener(this);
		} else {
			callback = new NeighborhoodBoundThirdMenuListener(this);
		}
		new MenuDialog(this, menuArr, callback).show();
	}

	private void submit() {
		String name = nameInput.getText().toString().trim();
		String identity = identityInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		// The checks run in this order, and the first failure shows its toast and stops; with no
		// network nothing is sent.
		if (StringUtils.isEmpty(communityCode)) {
			ToastUtils.showDefaultToast(this, "请选择楼栋");
		} else if (StringUtils.isEmpty(buildingCode)) {
			ToastUtils.showDefaultToast(this, "请选择单元");
		} else if (StringUtils.isEmpty(thirdCode)) {
			ToastUtils.showDefaultToast(this, "请选择房号");
		} else if (StringUtils.isEmpty(name)) {
			ToastUtils.showDefaultToast(this, "请输入姓名");
		} else if (StringUtils.isEmpty(identity)) {
			ToastUtils.showDefaultToast(this, "身份证号为空");
		} else if (!DateUtils.isPhone(phone)) {
			ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
		} else if (StringUtils.isEmpty(code)) {
			ToastUtils.showDefaultToast(this, "快输入手机收到的验证码吧!");
		} else if (isNetworkAvailable()) {
			KeyboardUtils.hideKeyboard(this);
			NeighborhoodBoundInfo info = new NeighborhoodBoundInfo();
			// The selected codes go in as the floor, unit and room numbers, alongside the
			// neighborhood's ids and the typed fields.
			info.setMemberId(UserSession.getInstance().getUserID());
			info.setID(neighborhood.getId());
			info.setBeanId(neighborhood.getBeanId());
			info.setFloorNumber(communityCode);
			info.setUnitNumber(buildingCode);
			info.setRoomNumber(thirdCode);
			info.setIdentity(identity);
			info.setUserName(name);
			info.setUserPhone(phone);
			info.setSMSCode(code);
			showDialogWithText(getString(R.string.base_load_txt));
			neighborhoodService.bindNeighborhood(info);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo info = getRespInfo(msg);
		switch (msg.what) {
		case 1342177307: // 楼栋/单元/房号列表
			// Only the reply to the latest query opens a menu, and its data is cast unchecked to a
			// BuildingInfo list.
			if (info != null && requestTime.equals(String.valueOf(info.getInvoker()))) {
				dismissDialog();
				showBuildingMenu(info.getBusinessType(), (List<BuildingInfo>) info.getData());
			}
			break;
		case 1342177308:
			// Uses the same invoker filter as the list reply, so an error from a superseded query
			// is not shown.
			if (info != null && requestTime.equals(String.valueOf(info.getInvoker()))) {
				dismissDialog();
				showErrorMsg(info);
			}
			break;
		case 1342177301: // 绑定成功
			// There is no invoker check here; any reply with this code closes the page with
			// RESULT_OK.
			dismissDialog();
			ToastUtils.showDefaultToast(this, "提交成功,请等待物业审核");
			setResult(RESULT_OK);
			finish();
			break;
		case 1342177302:
			dismissDialog();
			showErrorMsg(info);
			break;
		case 536870918: // 验证码发送成功
			ToastUtils.showDefaultToast(this, "验证码发送成功!请留意您的短信喔");
			// Runs for 60000 ms; the 60 shown by the countdown-start case matches this length.
			CountdownTimer.getInstance().startTimer(60000L, new NeighborhoodBoundProgressListener(this));
			break;
		case 536870919:
			ToastUtils.showDefaultToast(this, "获取验证码失败");
			resetCodeButton();
			break;
		case 268435459: // 倒计时开始
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText(60 + getString(R.string.count_down_format_txt));
			break;
		case 268435460:
			// msg.obj is shown with String.valueOf before the countdown suffix.
			sendCodeButton.setText(String.valueOf(msg.obj) + getString(R.string.count_down_format_txt));
			break;
		case 268435461:
			// Restores the button as resetCodeButton does, but without stopping the timer.
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getString(R.string.get_verify_code_txt));
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogic() {
		neighborhoodService = LogicManager.getLogicByClass(PropertyService.class);
		userService = LogicManager.getLogicByClass(UserService.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_action:
			finish();
			break;
		case R.id.rl_bound_floor:
			requestBuildingList("1", "");
			break;
		case R.id.rl_bound_unit:
			// The unit row needs a floor code and the room row needs a unit code, which keeps the
			// query order floor, unit, room.
			if (StringUtils.isEmpty(communityCode)) {
				ToastUtils.showDefaultToast(this, "请选择楼栋");
			} else {
				requestBuildingList("2", communityCode);
			}
			break;
		case R.id.rl_bound_room:
			if (StringUtils.isEmpty(buildingCode)) {
				ToastUtils.showDefaultToast(this, "请选择单元");
			} else {
				requestBuildingList("3", buildingCode);
			}
			break;
		case R.id.btn_bound_code:
			if (DateUtils.isPhone(phoneInput.getText().toString().trim())) {
				// Any earlier confirm dialog is dismissed first, so codeDialog holds only the one
				// being shown.
				DialogUtils.dimssDialog(codeDialog);
				codeDialog = DialogUtils.showConfirmDialog(this, "温馨提示",
						"验证码将发送至 " + phoneInput.getText().toString().trim(),
						new NeighborhoodBoundDialogListener(this));
			} else {
				ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
			}
			break;
		case R.id.btn_bound_submit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neighborhood_bound);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, neighborhood stays null; the neighborhood name shows empty and later
			// queries are refused.
			neighborhood = (NeighborhoodInfo) extras.getSerializable("extra_neighborhood_info");
		}
		((TextView) getView(R.id.text_action_description_common)).setText("房屋绑定");
		((TextView) getView(R.id.tv_bound_neighborhood)).setText(
				neighborhood != null ? neighborhood.getCommunityName() : "");
		communityText = (TextView) getView(R.id.tv_bound_floor);
		buildingText = (TextView) getView(R.id.tv_bound_unit);
		thirdText = (TextView) getView(R.id.tv_bound_room);
		nameInput = (EditText) getView(R.id.et_bound_name);
		identityInput = (EditText) getView(R.id.et_bound_identity);
		phoneInput = (EditText) getView(R.id.et_bound_phone);
		codeInput = (EditText) getView(R.id.et_bound_code);
		sendCodeButton = (Button) getView(R.id.btn_bound_code);
		// Phone and name start from the logged-in session and can be edited before submit.
		phoneInput.setText(UserSession.getInstance().getUserPhone());
		nameInput.setText(UserSession.getInstance().getUserName());
		getView(R.id.header_left_action).setOnClickListener(this);
		getView(R.id.rl_bound_floor).setOnClickListener(this);
		getView(R.id.rl_bound_unit).setOnClickListener(this);
		getView(R.id.rl_bound_room).setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		getView(R.id.btn_bound_submit).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the shared countdown and dismisses the confirm dialog so neither outlives this
		// activity.
		CountdownTimer.getInstance().stopTimer();
		DialogUtils.dimssDialog(codeDialog);
		super.onDestroy();
	}
}
