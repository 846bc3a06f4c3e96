/*
 * Hosts the report-service menu for repairs, complaints and suggestions. A tap on any of these
 * three entries goes through checkAccessAndOpen, which rereads the current neighborhood from
 * UserSession and then either opens the target screen or shows a prompt based on binding status
 * and permissions. Each dialog field holds the dialog currently on screen for its kind, and every
 * new dialog dismisses the previous one before replacing it. The phone entry shows a confirm
 * dialog whose action is handled by BSServicePhoneDialogListener.
 */
package cn.albeza.community.ui.property;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

/**
 * 报事服务（报修、投诉、意见与建议）
 */
public class BSServiceActivity extends BasicActivity {
	// 当前小区
	private NeighborhoodInfo currentNeighborhood;
	// 电话弹框
	private Dialog serviceDialog;
	// 提示绑定小区弹窗
	private Dialog checkDialog;
	// 功能禁用提示弹窗
	private Dialog reasonDialog;

	/**
	 * 拨打客服电话
	 */
	void callServicePhone() {
		// Dials the same number that the phone dialog opened from onClick displays, using this
		// activity as the context.
		KeyboardUtils.dial(this, "400-123-4567");
	}

	/**
	 * 跳转到小区绑定页面
	 */
	void openNeighborhoodBound() {
		// Hands the session's current neighborhood to the binding screen as a serializable extra
		// and starts it for a result under request code 12296.
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_neighborhood_info",
				UserSession.getInstance().getCurNeighborhoodInfo());
		openActivityForResult(NeighborhoodBoundActivity.class, bundle, 12296);
	}

	/**
	 * 根据当前小区是否已绑定跳转相应页面
	 * @param cls 要跳转的页面
	 */
	private boolean checkAccessAndOpen(Class<?> cls) {
		// isttrue stays false on every path except a successful open, so a false return means a
		// dialog or toast was shown instead.
		boolean isttrue = false;
		NeighborhoodInfo curNeighborhoodInfo = UserSession.getInstance()
				.getCurNeighborhoodInfo();
		// An empty neighborhood skips all status checks and only shows the error toast at the
		// bottom.
		if (CollectionUtils.isNotEmpty(curNeighborhoodInfo)) {
			Logger.i("BSServiceActivity", "绑定状态=" + curNeighborhoodInfo.getIsCheck());
			// A pending review while not yet bound blocks access with a single-button notice, and
			// the previous notice is dismissed first so checkDialog refers only to the visible
			// one.
			if (GlobalEnums.CheckType.ONGOING.getVal() == curNeighborhoodInfo
					.getIsCheck() && !curNeighborhoodInfo.isBinded()) {
				DialogUtils.dimssDialog(checkDialog);
				checkDialog = DialogUtils.showSingleConfirmDialog(
						BSServiceActivity.this, "温馨提示",
						getString(R.string.user_invali_binding), "确定",
						new BSServiceDialogListener(this));
			} else if (GlobalEnums.CheckType.FAILED.getVal() != curNeighborhoodInfo
					.getIsCheck() && curNeighborhoodInfo.isBinded()) {
				/* 判断权限状态 */
				if (cls == SubmitMaintenanceActivity.class) {
					// Reached when the user is bound and the status is not FAILED, which includes
					// a bound user whose status is still ONGOING because the first branch requires
					// not bound. A null permission object counts as allowed, so the target opens.
					if (curNeighborhoodInfo.getPermissionInfo() != null
							&& !curNeighborhoodInfo.getPermissionInfo()
									.isCanViewMaintenance()) {
						Logger.i("BSServiceActivity", "权限状态="
								+ curNeighborhoodInfo.getPermissionInfo()
										.isCanViewMaintenance());
						showFunctionDisabledDialog("报修");

						return isttrue;
					}
				} else if (cls == SubmitComplainActivity.class) {
					if (curNeighborhoodInfo.getPermissionInfo() != null
							&& !curNeighborhoodInfo.getPermissionInfo()
									.isCanViewComplain()) {
						Logger.i("BSServiceActivity", "权限状态="
								+ curNeighborhoodInfo.getPermissionInfo()
										.isCanViewComplain());
						showFunctionDisabledDialog("投诉");
						return isttrue;
					}
				} else if (cls == SuggestActivity.class) {
					if (curNeighborhoodInfo.getPermissionInfo() != null
							&& !curNeighborhoodInfo.getPermissionInfo()
									.isCanViewSuggest()) {
						Logger.i("BSServiceActivity", "意见与建议权限状态="
								+ curNeighborhoodInfo.getPermissionInfo()
										.isCanViewSuggest());
						showFunctionDisabledDialog("意见");

						return isttrue;
					}
				}
				// Any target other than the three checked classes opens with no permission check.
				openActivity(cls);
				isttrue = true;
				return isttrue;
			} else {
				// Covers the remaining cases: a FAILED status, or not bound with a status other
				// than ONGOING. For example, a bound user with FAILED fails the first test on
				// status and the second on FAILED, so it lands here and gets a two-button confirm
				// dialog.
				DialogUtils.dimssDialog(checkDialog);
				checkDialog = DialogUtils.showConfirmDialog(
						BSServiceActivity.this, "温馨提示",
						getString(R.string.user_binding_failed),
						new BSServiceConfirmListener(this));
			}
		} else {
			ToastUtils.showDefaultToast(this, "当前小区信息异常!");
		}
		return isttrue;
	}

	/**
	 * 功能禁用提示
	 */
	private void showFunctionDisabledDialog(String type) {
		// Dismisses the previous notice before replacing it, and type is substituted into the
		// user_function_disabled string, for example 报修 for repairs.
		DialogUtils.dimssDialog(reasonDialog);
		reasonDialog = DialogUtils.showSingleConfirmDialog(
				BSServiceActivity.this, "温馨提示",
				getString(R.string.user_function_disabled, type), "确定",
				new BSServiceSecondDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		// The base class handling runs before the view-specific cases.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_left_action: // 返回
			finish();
			break;
		case R.id.ll_repateservice_bs: // 客服电话
			DialogUtils.dimssDialog(serviceDialog);
			// Replaces any open phone dialog, and BSServicePhoneDialogListener, which receives
			// this activity, handles the confirm and cancel buttons.
			serviceDialog = DialogUtils.showConfirmDialog(this,getString(R.string.bs_service_telephone),"400-123-4567",getString(R.string.bs_telephone_action),getString(R.string.cancle),new BSServicePhoneDialogListener(this));
			break;
		case R.id.ll_complain_bs: // 投诉
			checkAccessAndOpen(SubmitComplainActivity.class);
			break;
		case R.id.ll_give_repair_bs: // 物业报修
			checkAccessAndOpen(SubmitMaintenanceActivity.class);
			break;
		case R.id.rl_apply_suggest_bs:// 意见与建议
			checkAccessAndOpen(SuggestActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bs_service);
		getView(R.id.header_left_action).setOnClickListener(this);
		((TextView) getView(R.id.text_action_description_common)).setText("报事服务");
		getView(R.id.ll_give_repair_bs).setOnClickListener(this); // 物业报修
		getView(R.id.ll_complain_bs).setOnClickListener(this); // 投诉
		getView(R.id.rl_apply_suggest_bs).setOnClickListener(this); // 发送意见与建议
		getView(R.id.ll_repateservice_bs).setOnClickListener(this); // 客服电话
		// Stored once at creation, while checkAccessAndOpen rereads the session on every tap, so
		// binding changes made in the meantime are seen there.
		currentNeighborhood = UserSession.getInstance()
				.getCurNeighborhoodInfo();
	}

}
