/*
 * Builds a visitor pass screen that starts from the session's current neighborhood and user, and
 * lets the user change the neighborhood through NeighborhoodActivity, load and show a building
 * list through PropertyService, and pick a date. On submit it validates the fields, encodes them
 * as text into a QR bitmap with a logo, and reveals the result panels. Sharing saves that bitmap
 * to the image cache and sends a share info whose URL carries the same fields, URL-encoded. The
 * share control is hidden in onCreate and shown only at the end of a submit, so qrBitmap exists
 * before it can be tapped. The building request is stamped with startTime so handleMessage accepts
 * only the matching reply, and requestId lets onCancel and onDestroy cancel it.
 */
package cn.albeza.community.ui.property;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.GlobalEnums.NeighborhoodActionType;
import cn.albeza.community.common.GlobalEnums.ShareBusinessType;
import cn.albeza.community.common.PathConfig;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.BuildingInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.model.ShareInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.community.utils.QrCodeUtils;
import cn.albeza.community.utils.ShareUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.ImageUtils;
import cn.albeza.platform.util.StringUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 访客通行证
 * 
 */
public class PassActivity extends BasicActivity {

	/**
	 * Obtained in initLogic; it sends the building-list request and cancels it by requestId.
	 */
	private PropertyService	logic;

	// 详细信息面板
	private View			infoPanel;
	// 二维码
	private View			qrPanel;
	// 所在小区
	private TextView		communityText;
	// 所在楼栋
	TextView				buildingText;
	// 所在房间
	private TextView		roomText;
	// 邀请人
	private EditText		inviteeInput;
	// 联系方式
	private EditText		phoneInput;
	// 有效日期
	private TextView		validityText;
	// 分享二维码按钮
	private Button			submitButton;

	// 二维码图片
	private Bitmap			qrBitmap;

	private ImageView		qrImage;
	// 有效日期
	TextView				dateHintText;

	// 小区
	private TextView		resultCommunityText;
	// 楼栋
	private TextView		resultBuildingText;
	// 邀请人
	private TextView		resultInviteeText;
	// 电话号码
	private TextView		resultPhoneText;
	// 日期
	private TextView		resultDateText;
	// 二维码生成说明
	private TextView		footerText;
	/**
	 * Date text in "yyyy年MM月dd日" form that seeds the date picker; when it is empty, today's date
	 * is put here first.
	 */
	String					selectedDate;

	/**
	 * Current neighborhood, taken from the session in onCreate and replaced by the picker result;
	 * its id keys the building request.
	 */
	private NeighborhoodInfo		neighborhood;
	/**
	 * Buildings from the last accepted reply; set to null when the neighborhood changes, so the
	 * next building tap fetches again.
	 */
	private List<BuildingInfo>	buildings;
	/**
	 * Handle returned by getXqBuildingList, passed to cancelRequest when the progress dialog is
	 * cancelled and in onDestroy.
	 */
	private String				requestId;

	/**
	 * Static and package-visible, so it can be called with an explicit activity instance.
	 */
	static void showToastMessage(PassActivity activity, String message) {
		ToastUtils.showDefaultToast(activity, message);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = getRespInfo(msg);
		switch (msg.what) {
		// A reply is used only when its business type is "1" and its invoker equals the current
		// startTime, so a reply to an earlier request, stamped with an older time, is dropped.
		case 1342177307:
			if (resp != null) {
				String invoker = String.valueOf(resp.getInvoker());
				if ("1".equalsIgnoreCase(resp.getBusinessType())) {
					if (startTime.equals(invoker)) { // 此次调用有效
						dismissDialog();
						if (resp != null) {

							// The reply data is cast to the building list and replaces the cache;
							// an empty list only shows a toast, and the next tap fetches again.
							buildings = (ArrayList<BuildingInfo>) resp.getData();

							if (CollectionUtils.isNotEmpty(buildings)) {
								showBuildingMenu();
							} else {
								ToastUtils.showDefaultToast(this, "楼栋列表为空!");
							}
						} else {
							ToastUtils.showDefaultToast(this, "楼栋列表为空!");
						}
					}
				}
			}
			break;
		// No startTime match here: any reply with this code closes the progress dialog and shows
		// the error carried in the reply.
		case 1342177308:
			dismissDialog();
			showErrorMsg(resp);
			break;
		}
	}

	@Override
	protected final void initLogic() {
		logic = LogicManager.getLogicByClass(PropertyService.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass);

		qrImage = (ImageView) getView(R.id.ivQrcode);

		getView(R.id.ivBack).setOnClickListener(this);
		getView(R.id.btnSubmit).setOnClickListener(this);
		getView(R.id.llShare).setOnClickListener(this);

		((TextView) getView(R.id.tvTitle)).setText("访客通行");

		getView(R.id.cmvNeighborhood).setOnClickListener(this);
		getView(R.id.ctvValidity).setOnClickListener(this);
		getView(R.id.rlBuilding).setOnClickListener(this);
		dateHintText = (TextView) getView(R.id.tvHint);

		// The share control is hidden until a submit has built a QR code.
		submitButton = (Button) getView(R.id.llShare);
		submitButton.setVisibility(View.GONE);
		communityText = (TextView) getView(R.id.cgvCommunity);
		buildingText = (TextView) getView(R.id.cgvBuilding);
		roomText = (TextView) getView(R.id.cgvRoom);
		inviteeInput = (EditText) getView(R.id.cevInvitee);
		phoneInput = (EditText) getView(R.id.cevPhone);
		// validityText is bound to the same tvHint view as dateHintText, so the date checked on
		// submit and the date copied into the result are the same text.
		validityText = (TextView) getView(R.id.tvHint);

		infoPanel = getView(R.id.rlInfo);
		qrPanel = getView(R.id.rlQrCode);

		// Both result panels stay hidden until a submit fills them.
		infoPanel.setVisibility(View.GONE);
		qrPanel.setVisibility(View.GONE);

		getView(R.id.llLoading).setVisibility(View.GONE);

		resultCommunityText = (TextView) getView(R.id.cviewResultCommunity);
		resultBuildingText = (TextView) getView(R.id.cviewResultBuilding);
		resultInviteeText = (TextView) getView(R.id.cviewResultInvitee);
		resultPhoneText = (TextView) getView(R.id.cviewResultPhone);
		resultDateText = (TextView) getView(R.id.cviewResultDate);
		footerText = (TextView) getView(R.id.tvFooter);

		// 查询用户所选小区信息
		neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		if (neighborhood != null) {
			communityText.setText(neighborhood.getCommunityName());
			roomText.setText(neighborhood.getRoomNumber());
			if (!StringUtils.isEmpty(neighborhood.getUnitName())) {
				// The building label joins floor and unit with no separator, e.g. floor "A" and
				// unit "2" give "A2"; with an empty unit only the floor is shown.
				buildingText.setText(neighborhood.getFloorName() + neighborhood.getUnitName());
			} else {
				buildingText.setText(neighborhood.getFloorName());
			}
			// Invitee and phone are prefilled only when a neighborhood exists.
			inviteeInput.setText(userInfo.getUserName());
			phoneInput.setText(UserSession.getInstance().getUserPhone());
			setCursorToEnd(phoneInput);
		} else {

			// Without a neighborhood the three location fields show the "not set" string, and
			// invitee and phone stay blank.
			communityText.setText(R.string.txt_notset);
			roomText.setText(R.string.txt_notset);
			buildingText.setText(R.string.txt_notset);

		}
	}

	/**
	 * One menu item per building, in list order, carrying its house name and id; nothing is shown
	 * for an empty list.
	 */
	private void showBuildingMenu() {
		if (CollectionUtils.isNotEmpty(buildings)) {
			List<MenuItemInfo> menuArr = new ArrayList<MenuItemInfo>();
			for (int i = 0; i < buildings.size(); i++) {
				BuildingInfo buildingInfo = buildings.get(i);
				menuArr.add(new MenuItemInfo(buildingInfo.getHouseName(), buildingInfo.getId()));
			}
			// Item selection is handled by PassMenuListener.
			new MenuDialog(this, menuArr, new PassMenuListener(this)).show();
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Result of the neighborhood picker started from cmvNeighborhood; it is applied only on
		// RESULT_OK with data.
		case 12295:
			if (resultCode == RESULT_OK && data != null) {
				neighborhood = (NeighborhoodInfo) data.getSerializableExtra("extra_neighborhood_info");
				// The cached buildings belong to the old neighborhood, so they are dropped to
				// force a fetch for the new one.
				buildings = null;
				communityText.setText(neighborhood.getCommunityName());
				roomText.setText(neighborhood.getRoomNumber());
				if (!StringUtils.isEmpty(neighborhood.getUnitName())) {
					buildingText.setText(neighborhood.getFloorName() + neighborhood.getUnitName());
				} else {
					buildingText.setText(neighborhood.getFloorName());
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(final View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.cmvNeighborhood:
			bundle = new Bundle();
			// The picker opens with the select action and the pass feature type; its result
			// returns to onActivityResult under 12295.
			bundle.putInt("extra_neighborhood_action", NeighborhoodActionType.SELECT.getVal());
			bundle.putInt("extra_key_feature_type_data", FeatureType.PASS.getValue());
			openActivityForResult(NeighborhoodActivity.class, bundle, 12295);
			break;
		// The list is fetched only if none is cached. The request uses the selected
		// neighborhood id, and startTime is stamped so handleMessage can match the reply.
		// requestId is kept so the dialog cancel or onDestroy can cancel it.
		case R.id.rlBuilding:
			if (CollectionUtils.isNotEmpty(buildings)) {
				showBuildingMenu();
			} else {
				// Dialog id 20483 ties this progress dialog to onCancel, which cancels the
				// request.
				showDialog(20483, "获取楼栋列表中...");
				NeighborhoodInfo neighborhoodInfo = neighborhood;
				if (neighborhoodInfo != null && StringUtils.isNotEmpty(neighborhoodInfo.getId())) {
					startTime = String.valueOf(System.currentTimeMillis());
					requestId = logic.getXqBuildingList("click", startTime, neighborhoodInfo.getId(), "1", "");
				} else {
					// No request is sent without a neighborhood id.
					ToastUtils.showDefaultToast(this, "小区ID错误!");
					return;
				}
			}
			break;
		case R.id.ctvValidity:
			if (StringUtils.isNEmpty(selectedDate)) {
				selectedDate = DateUtils.convertDate2String("yyyy年MM月dd日", System.currentTimeMillis());
			}
			int year = DateUtils.getYearFromStrDate("yyyy年MM月dd日", selectedDate);
			int month = DateUtils.getMonthFromStrDate("yyyy年MM月dd日", selectedDate);
			int day = DateUtils.getDayFromStrDate("yyyy年MM月dd日", selectedDate);
			// DatePickerDialog takes a zero-based month, where 0 is January; the parsed month goes
			// through convertCNMonth2EN before it is passed.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new PassDateListener(this), year, DateUtils.convertCNMonth2EN(month), day);
			datePickerDialog.show();
			break;
		case R.id.btnSubmit:
			// The checks run in order, and the first failure shows its toast and breaks, so one
			// tap gives at most one message; room, invitee and phone are trimmed for these checks,
			// while community, building and date are not.
			if (StringUtils.isNEmpty(communityText.getText().toString())) {
				ToastUtils.showDefaultToast(this, "请选择小区");
				break;
			}
			if (StringUtils.isNEmpty(buildingText.getText().toString())) {
				ToastUtils.showDefaultToast(this, "请选择楼栋");
				break;
			}
			if (StringUtils.isNEmpty(roomText.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "请输入房间号");
				break;
			}
			if (StringUtils.isNEmpty(inviteeInput.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "亲爱的想邀请谁呢?");
				break;
			}
			if (StringUtils.isNEmpty(phoneInput.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "请输入手机号");
				break;
			}
			// The format check runs on the trimmed number, but the untrimmed text goes into the QR
			// code below.
			if (!StringUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "手机号格式不正确哦");
				break;
			}
			if (StringUtils.isNEmpty(validityText.getText().toString())) {
				ToastUtils.showDefaultToast(this, "请选择有效截止日期");
				break;
			}

			getView(R.id.llLoading).setVisibility(View.VISIBLE);
			// 生成二维码逻辑
			Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.easypay_qr_logo);
			// The QR size in pixels comes from dimension resources.
			int width = getResources().getDimensionPixelSize(R.dimen.qr_width);
			int height = getResources().getDimensionPixelSize(R.dimen.qr_height);

			// The payload is a title line followed by one "label:value" line per field, separated
			// by "\n\r", in the same order as the checks.
			StringBuffer buffer = new StringBuffer();
			buffer.append("访客通行证");
			buffer.append("\n\r" + "小区名:" + communityText.getText().toString());
			buffer.append("\n\r" + "楼栋号:" + buildingText.getText().toString());
			buffer.append("\n\r" + "房间号:" + roomText.getText().toString());
			buffer.append("\n\r" + "邀请人:" + inviteeInput.getText().toString());
			buffer.append("\n\r" + "手机号:" + phoneInput.getText().toString());
			buffer.append("\n\r" + "有效日期:" + validityText.getText().toString());

			// Kept in a field because the share branch saves this same bitmap later.
			qrBitmap = QrCodeUtils.createQRImageWithLogo(buffer.toString(), width, height, logoBitmap);

			// 加载初始化结果页面
			qrImage.setImageBitmap(qrBitmap);

			resultCommunityText.setText(communityText.getText().toString());
			// Building and room are joined without a separator, e.g. "A2" and "301" give "A2301".
			resultBuildingText.setText(buildingText.getText().toString() + roomText.getText().toString());
			resultInviteeText.setText(inviteeInput.getText().toString());
			resultPhoneText.setText(phoneInput.getText().toString());
			resultDateText.setText(dateHintText.getText().toString());

			submitButton.setVisibility(View.VISIBLE);
			infoPanel.setVisibility(View.VISIBLE);
			qrPanel.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.VISIBLE);
			getView(R.id.llLoading).setVisibility(View.GONE);

			break;
		case R.id.llShare: // 分享二维码

			// Same fields as the QR text, but joined by "&" instead of line breaks.
			StringBuffer passText = new StringBuffer();
			passText.append("访客通行证&");
			passText.append("小区名:" + communityText.getText().toString() + "&");
			passText.append("楼栋号:" + buildingText.getText().toString() + "&");
			passText.append("房间号:" + roomText.getText().toString() + "&");
			passText.append("邀请人:" + inviteeInput.getText().toString() + "&");
			passText.append("手机号:" + phoneInput.getText().toString() + "&");
			passText.append("有效日期:" + validityText.getText().toString());

			// The single-argument URLEncoder.encode uses the platform default charset; the result
			// becomes the query string of the share URL.
			String encodeString = URLEncoder.encode(passText.toString());
			String urlString = "http://qrcode-share.example/ewm?" + encodeString;

			// A fixed file name, so each share overwrites the previous image; the parent
			// directories are created when the file and its directory are both absent.
			String savePath = PathConfig.imageCacheDir + "qr_code.png";
			File imageFile = new File(savePath);
			if (!imageFile.exists() && !imageFile.getParentFile().exists()) {
				imageFile.getParentFile().mkdirs();
			}

			// Writes the bitmap from the last submit.
			ImageUtils.saveBitmap(qrBitmap, savePath);

			ShareInfo shareInfo = ShareUtils.getDefaultShareInfo(this, "二维码通行证", urlString, savePath);

			shareInfo.setTitle("二维码通行证");
			// The share text is the share_pass_txt string, formatted with the community name and
			// the validity date.
			String text = getString(R.string.share_pass_txt, communityText.getText().toString(), validityText.getText().toString());
			shareInfo.setText(text);
			shareInfo.setBusinessType(ShareBusinessType.PASS);

			ShareUtils.sendShareInfo(this, shareInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(int dialogId, DialogInterface dialog) {
		super.onCancel(dialogId, dialog);
		switch (dialogId) {
		// Cancelling the building-list progress dialog also cancels its pending request.
		case 20483:
			logic.cancelRequest(requestId);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending building request before the activity is torn down.
		logic.cancelRequest(requestId);
		super.onDestroy();
	}
}
