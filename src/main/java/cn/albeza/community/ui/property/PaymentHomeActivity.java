/*
 * Shows the property payment menu: a list of payment features from FeatureListUtils, bound through
 * FeatureGridAdapter, whose item clicks go to PaymentItemClickListener. The static helpers let
 * that listener and the dialog listeners show toasts and dialogs on this activity and open
 * NeighborhoodBoundActivity. Each dialog helper first dismisses the dialog held in the field it
 * reassigns, so each field holds at most one dialog that it opened.
 */
package cn.albeza.community.ui.property;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.life.adapter.FeatureGridAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.FeatureListUtils;
import cn.albeza.community.utils.ToastUtils;

/**
 * 物业缴费
 * 
 */
public class PaymentHomeActivity extends BasicActivity {

	private ListView		listView;
	/**
	 * Package-visible so the static helpers can reassign them; the notice dialog and the payment
	 * confirm dialog share warningDialog and replace each other.
	 */
	Dialog					warningDialog;
	Dialog					confirmDialog;
	FeatureGridAdapter	adapter;

	static void showPaymentMessageDialog(PaymentHomeActivity activity, String message) {
		DialogUtils.dimssDialog(activity.confirmDialog);
		// A single-button dialog showing payment_tip_msg formatted with the message; the button is
		// handled by PaymentHomeDialogListener.
		activity.confirmDialog = DialogUtils.showSingleConfirmDialog(activity, "温馨提示",
				activity.getString(R.string.payment_tip_msg, message), "确定", new PaymentHomeDialogListener(activity));
	}

	static void showToastMessage(PaymentHomeActivity activity, String message) {
		ToastUtils.showDefaultToast(activity, message);
	}

	static void showNoticeDialog(PaymentHomeActivity activity) {
		DialogUtils.dimssDialog(activity.warningDialog);
		activity.warningDialog = DialogUtils.showSingleConfirmDialog(activity, "温馨提示",
				activity.getString(R.string.payment_notice_msg), "确定", new PaymentHomeCancelListener(activity));
	}

	static void showPaymentConfirmDialog(PaymentHomeActivity activity) {
		DialogUtils.dimssDialog(activity.warningDialog);
		// A two-button confirm dialog whose choice goes to PaymentDialogCallback.
		activity.warningDialog = DialogUtils.showConfirmDialog(activity, "温馨提示",
				activity.getString(R.string.payment_confirm_msg), new PaymentDialogCallback(activity));
	}

	// 打开小区绑定页面
	static void openNeighborhoodBound(PaymentHomeActivity activity) {
		Bundle bundle = new Bundle();
		// Passes the session's current neighborhood and starts the activity with request code
		// 12296.
		bundle.putSerializable("extra_neighborhood_info", UserSession.getInstance().getCurNeighborhoodInfo());
		activity.openActivityForResult(NeighborhoodBoundActivity.class, bundle, 12296);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_home);

		((TextView) getView(R.id.tvTitle)).setText(getString(R.string.function_payment));
		listView = (ListView) getView(R.id.feature_list_view);

		getView(R.id.ivBack).setOnClickListener(this);

		adapter = new FeatureGridAdapter(this, FeatureListUtils.getPaymentFeatures());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new PaymentItemClickListener(this));// 菜单项监听器
	}
}
