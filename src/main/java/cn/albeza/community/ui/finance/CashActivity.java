/*
 * Shows the signed-in user's wallet: a balance header is loaded first, then a paged list of cash
 * records sorted newest first, with pull-to-refresh and load-more. onCreate puts the header in a
 * loading state and requests the wallet detail. handleMessage receives every reply, and only a
 * usable detail triggers loadPage(INIT) for the list, so the list never loads before the header.
 * Each list request is tagged with startTime, and replies carrying another tag are dropped, so
 * only the latest request updates the screen. flags counts the pages that came back with data and
 * decides which page MORE asks for.
 */
package cn.albeza.community.ui.finance;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.finance.FinanceApi;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.dialog.ConfirmDialog;
import cn.albeza.community.ui.finance.cashrecord.CashRecordAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的零钱包
 * 
 */
public class CashActivity extends BasicActivity implements ReloadCallback {

	private ImageButton settingButton;
	private TextView balanceText;

	private PtrFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	ListView cashListView;
	DataStatusView listStatusView;
	private DataStatusView detailStatusView;
	private LinearLayout detailContainer;

	private UserService userLogic;
	private FinanceApi cashLogic;
	/**
	 * Last wallet detail received. It is null or empty until the first detail reply, and the
	 * settings button does nothing until it is set.
	 */
	private CashInfo cashInfo;
	private UserInfo userInfo;
	private QueryInfo queryInfo;
	private List<CashInfo> cashList = new ArrayList<CashInfo>();// 现金记录列表
	private CashRecordAdapter cashAdapter;

	/**
	 * Id returned by getCashList for the list request in flight; loadPage cancels it before
	 * sending a new one.
	 */
	private String pendingRequestId;

	/**
	 * Kept so that a repeated detail reply dismisses the old freeze dialog before showing a new
	 * one, instead of stacking them.
	 */
	private ConfirmDialog freezeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		getView(R.id.header_action_image_btn).setOnClickListener(this);
		TextView titleText = (TextView) getView(R.id.header_title_text);
		titleText.setText("我的钱包");
		settingButton = (ImageButton) getView(R.id.header_right_image_btn);
		settingButton.setImageResource(R.drawable.top_setting_btn);
		settingButton.setVisibility(View.VISIBLE);
		balanceText = (TextView) getView(R.id.balance_text);

		cashListView = (ListView) getView(R.id.cash_listview);
		detailContainer = (LinearLayout) getView(R.id.detail_container);
		cashAdapter = new CashRecordAdapter(this, cashList);
		cashListView.setAdapter(cashAdapter);
		getView(R.id.cash_pay_btn).setOnClickListener(this);
		getView(R.id.header_right_image_btn).setOnClickListener(this);
		refreshLayout = (PtrFrameLayout) getView(R.id.refresh_layout);
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter(); // 设定加载更多装饰
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new CashRefreshListener(this));
		loadMoreContainer.setLoadMoreHandler(new CashLoadMoreListener(this));

		// Two status views are used, one for the balance header and one for the list. Each is
		// bound to its own data view, and that view is what onReloadData receives to tell which
		// part to reload.
		detailStatusView = (DataStatusView) getView(R.id.header_status_view);
		detailStatusView.setCallback(this);
		detailStatusView.setDataView(detailContainer);

		listStatusView = (DataStatusView) getView(R.id.list_status_view);
		listStatusView.setCallback(this);
		listStatusView.setDataView(cashListView);
		queryInfo = new QueryInfo();
		detailStatusView.setDataStatus(DataStatusType.LOADING);
		userInfo = UserSession.getInstance().getUserInfo();
		// Only the detail is requested here; the list is requested from handleMessage once the
		// detail arrives.
		cashLogic.getCashDetail(UserSession.getInstance().getUserID());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_action_image_btn:
			finish();
			break;
		case R.id.cash_pay_btn:
			openActivity(PayCashActivity.class);
			break;
		case R.id.header_right_image_btn:
			Bundle bundle = new Bundle();
			// Settings needs the wallet detail passed as extra_cash_info, so the tap is ignored
			// until a detail reply has been stored.
			if (CollectionUtils.isNotEmpty(cashInfo)) {
				bundle.putSerializable("extra_cash_info", cashInfo);
				openActivityWithBundle(CashSettingActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	// ----------------------------------------------操作方法区---------------------------------------------------
	private void loadPage(DataReqType type) {
		// A fresh millisecond timestamp tags this request; handleMessage compares it with the
		// reply's invoker and drops replies from earlier requests.
		startTime = String.valueOf(System.currentTimeMillis());
		cashLogic.cancelRequest(pendingRequestId);
		// Page numbers start at 1. INIT resets flags and asks for page 1. MORE asks for the page
		// after the last one that returned data, e.g. flags 2 gives page 3. REFRESH asks for page
		// 1, but flags is only reset when the reply arrives. Any other type repeats page flags.
		int page = 1;
		switch (type) {
		case INIT:
			flags = 0;
			listStatusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			page = flags + 1;
			// Load-more and refresh keep the current rows visible, so the list status stays NORMAL
			// rather than LOADING.
			listStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			listStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		default:
			page = flags;
			break;
		}
		queryInfo.setPageNumber(page);
		// This page size of 10 matches the 10 in handleMessage that decides whether a full page
		// means more rows may follow.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateCreated");
		queryInfo.setOrderType("desc");
		pendingRequestId = cashLogic.getCashList(startTime, type,
				UserSession.getInstance().getUserID(), queryInfo);
	}

	/**
	 * Static entry points that take the activity let other classes reach the private loadPage and
	 * the dial action.
	 */
	static void loadCashPage(CashActivity activity, DataReqType type) {
		activity.loadPage(type);
	}

	// 拨打客服电话
	static void callService(CashActivity activity) {
		KeyboardUtils.dial(activity, "400-000-0000");
	}

	// ----------------------------------------------接口回调区---------------------------------------------------
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// ----------------加载钱包信息接口-----------------
		case 24579:
			// The reply data becomes the stored wallet detail that is later handed to the settings
			// screen.
			cashInfo = (CashInfo) respInfo.getData();
			if (CollectionUtils.isNotEmpty(cashInfo)) {
				// 账户被冻结时，提示
				if (cashInfo.isFreeze()) {
					DialogUtils.dimssDialog(freezeDialog);
					// For a frozen wallet, a confirm dialog is shown with CashDialogListener and
					// made non-cancelable; the balance and the list still load below it.
					freezeDialog = DialogUtils.showConfirmDialog(this,
							getString(R.string.cash_freeze_message1),
							"您的钱包存在异常行为,为了您的资金安全暂停使用\n"
									+ "请联系客服:4000000000",
							getString(R.string.call_phone),
							getString(R.string.cancel),
							new CashDialogListener(CashActivity.this));
					freezeDialog.setCancelable(false);
					freezeDialog.setAutoCloseConfirmAction(false);
				}
				balanceText.setText(getString(R.string.cash_amount_format,
						StringUtils.getDefaultNumber(cashInfo.getParValue())));
				detailStatusView.setDataStatus(DataStatusType.NORMAL);
				// The list loads only after a usable detail, so an empty detail shows the empty
				// state and leaves the list untouched.
				loadPage(DataReqType.INIT);
			} else {
				detailStatusView.setDataStatus(DataStatusType.EMPTY);
			}
			break;
		case 24580:
			showErrorMsg(respInfo);
			detailStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
			break;

		// ----------------加载钱包记录列表接口-----------------
		case 24585:

			// Drops replies whose invoker is not the current startTime, i.e. replies to a request
			// that loadPage has since replaced.
			if (respInfo == null || !startTime.equals(respInfo.getInvoker())) {
				break;
			}
			// flags is reset here rather than in loadPage, so a refresh that gets superseded never
			// clears the page count.
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				flags = 0;
				refreshLayout.refreshComplete();
			}
			List<CashInfo> resultList = (ArrayList<CashInfo>) respInfo
					.getData();
			if (CollectionUtils.isNotEmpty(resultList)) {
				// flags advances once per non-empty page, e.g. INIT returning 10 rows sets it to
				// 1, and the next MORE asks for page 2.
				flags++;
				if (respInfo.reqDataType == DataReqType.INIT
						|| respInfo.reqDataType == DataReqType.REFRESH) {
					cashList.clear();
				}
				cashList.addAll(resultList);
				cashAdapter.setList(cashList);
				// A full page of 10 rows reports that more may exist; a short page, e.g. 7 rows,
				// ends load-more.
				loadMoreContainer.loadMoreFinish(false,
						resultList.size() >= 10);
				listStatusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				// An empty page clears the list and shows the empty state for INIT or REFRESH. For
				// MORE, it only ends load-more and keeps the rows already shown.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					cashList.clear();
					cashAdapter.setList(cashList);
					cashAdapter.setList(cashList);
					listStatusView.setDataStatus(DataStatusType.EMPTY);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false); // 显示没有更多数据
					break;
				default:
					break;
				}
			}
			break;
		case 24586:
			if (respInfo == null || !startTime.equals(respInfo.getInvoker())) {
				break;
			}
			// A failed INIT or REFRESH clears the list, shows the error state with a reload option
			// and stops load-more. A failed MORE keeps the rows and shows a load-more error.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					flags = 0;
					refreshLayout.refreshComplete();
				}
				cashList.clear();
				cashAdapter.setList(cashList);
				cashListView.setAdapter(cashAdapter);
				cashAdapter.setList(cashList);
				listStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				break;
			default:
				break;
			}
			break;
		case 24593:
			// Reloads both the wallet detail and the list from page 1.
			cashLogic.getCashDetail(UserSession.getInstance().getUserID());
			loadPage(DataReqType.REFRESH);
			break;
		case 536870932:
			// Asks userLogic for the current session user's profile.
			userLogic.getUserInfo(UserSession.getInstance().getUserID());
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initLogic() {
		// cashLogic is used from onCreate onward, so these lookups must have run by then.
		userLogic = LogicManager.getLogicByClass(UserService.class);
		cashLogic = LogicManager.getLogicByClass(FinanceApi.class);
	}

	@Override
	public void onReloadData(View v) {
		// The status view passes its own data view, so identity against detailContainer or
		// cashListView picks which request to repeat.
		if (v == detailContainer) {
			detailStatusView.setDataStatus(DataStatusType.LOADING);
			cashLogic.getCashDetail(UserSession.getInstance().getUserID());
		} else if (v == cashListView) {
			loadPage(DataReqType.INIT);
		}
	}

}
