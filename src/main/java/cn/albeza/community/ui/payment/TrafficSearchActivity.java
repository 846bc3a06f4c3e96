/*
 * Lets the user look up traffic violations. The screen picks a default province and city, asks the
 * payment logic how many identifier and engine number characters that location needs, and sets the
 * two inputs' hints and required state from the answer. A search validates the inputs, builds a
 * query from the plate, the codes, the session user and the stored neighborhood, and sends it; the
 * results arrive in handleMessage. A non-empty result opens the violation list screen with the
 * tickets, while an empty or failed result shows a no-violation prompt.
 */
package cn.albeza.community.ui.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.payment.data.model.EngineIdentifierInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketQueryInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.payment.PaymentApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 查询违章界面
 */
public class TrafficSearchActivity extends BasicActivity {

	/** 顶部标题文字 */
	private TextView titleView;

	/** 查询按钮 */
	private Button searchButton;

	/** 省份 */
	TextView provinceView;

	/** 城市 */
	TextView cityView;

	/**
	 * Menu entries for the province and city pickers, loaded in initCarInfo; the first entry of
	 * each becomes the default.
	 */
	private List<MenuItemInfo> provinceMenu;
	private List<MenuItemInfo> cityMenu;

	/** 车牌号输入框 */
	private EditText plateNumberInput;

	/** 识别码输入框 */
	private EditText identifierInput;

	/** 识别码是否为特殊处理 */
	private boolean identifierDefault = false;

	/** 发动机号输入框 */
	private EditText engineInput;

	/** 发动机号是否为特殊处理 */
	private boolean engineDefault = false;

	/**
	 * Obtained in initLogic; used for the location lookup, the ticket query and request
	 * cancellation in onDestroy.
	 */
	private PaymentApi paymentLogic;

	/** 识别码查询请求ID */
	private String identifierRequestId;

	/**
	 * The last successful lookup result; its carcode and cardrivenumber decide the input hints and
	 * which inputs are required.
	 */
	private EngineIdentifierInfo identifierInfo;

	private TicketQueryInfo queryInfo;

    /**
     * Tickets from the last successful query, passed as a serializable extra to the list screen.
     */
    private List<TicketOnlineComfirmInfo> ticketList;

    /** 无违章提示框 */
    private Dialog promptDialog;
	
	/**
	 * The session's current neighborhood, read in onCreate; when it passes the non-empty check,
	 * its ids are added to the query.
	 */
	private NeighborhoodInfo neighborhoodInfo;
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {

            case 1073741837:// 违章查询成功

                getTracfficListSuccess(respInfo);

                break;

            case 1073741838:// 违章查询失败

                getTracfficListFailed(respInfo);

                break;

			case 1073741866:// 查询识别码发动机号码成功
				// The loading dialog opened by searchEngineIdentifier is closed whether or not the
				// result is usable.
				dismissDialog();
				if (CollectionUtils.isNotEmpty(respInfo.getData())) {
					identifierInfo = (EngineIdentifierInfo) respInfo.getData();
					if (CollectionUtils.isNotEmpty(identifierInfo)) {
						// An empty carcode or "0" makes the identifier optional; any other value,
						// for example "6", sets the hint to ask for the last 6 characters and
						// makes the field required.
						if (StringUtils.isNotEmpty(identifierInfo.getCarcode())
								&& !"0".equalsIgnoreCase(identifierInfo.getCarcode())) {

							identifierInput.setHint("识别码后" + identifierInfo.getCarcode() + "位");
							identifierInput.setHintTextColor(getResources().getColor(R.color.gray));

							identifierDefault = false;

						} else {
							setDefaultIdentifier();
						}
						if (StringUtils.isNotEmpty(identifierInfo.getCardrivenumber())
								&& !"0".equalsIgnoreCase(identifierInfo.getCardrivenumber())) {
							// A cardrivenumber of "99" asks for the full engine number instead of
							// a trailing count; empty or "0" makes the field optional, as with the
							// identifier.
							if (identifierInfo.getCardrivenumber().equalsIgnoreCase("99")) {
								engineInput.setHint("输入完整发动机号");
							} else {
								engineInput.setHint("发动机后" + identifierInfo.getCardrivenumber() + "位");
							}
							engineInput.setHintTextColor(getResources().getColor(R.color.gray));

							engineDefault = false;
						} else {
							setDefaultEngine();
						}

					}
				}
				break;
			case 1073741867:// 查询识别码发动机号码失败
				dismissDialog();
				showErrorMsg(respInfo);
				// On a failed lookup both inputs fall back to optional, so a search can still run
				// without them.
				setDefaultIdentifier();
				setDefaultEngine();
				break;
		}
	}

    public void showPromptDialog() {
        // The previous prompt is passed to DialogUtils.dimssDialog before a new one takes its
        // place in promptDialog.
        DialogUtils.dimssDialog(promptDialog);
        promptDialog = DialogUtils.showSingleConfirmDialog(
                this, getString(R.string.nomal_dialog_title), getString(R.string.nontraffic), "确认",
                new TrafficPromptListener(this));
    }
	
	/**
	 * 检查输入数据是否可用
	 * 
	 * @return
	 */
	public boolean chenckInput() {
		// Checks run in order and stop at the first failure with its own toast: the plate must be
		// non-empty and at least five characters after trimming, then come the identifier and the
		// engine number.
		if (!StringUtils.isNotEmpty(plateNumberInput.getText().toString().trim())) {
			ToastUtils.showDefaultToast(this, getString(R.string.carCodeinput));
			return false;
		}
		if (plateNumberInput.getText().toString().trim().length() < 5) {
			ToastUtils.showDefaultToast(this, getString(R.string.carCodeinput));
			return false;
		}
		// The identifier and engine inputs are required only when the last lookup gave a character
		// count, and these two checks use the untrimmed text.
		if (!identifierDefault && StringUtils.isEmpty(identifierInput.getText().toString())) {
			ToastUtils.showDefaultToast(this, getString(R.string.carframecodeinput));
			return false;
		}
		if (!engineDefault && StringUtils.isEmpty(engineInput.getText().toString())) {
			ToastUtils.showDefaultToast(this, getString(R.string.caremotorinput));
			return false;
		}

		return true;
	}

	/**
	 * 获取车牌号
	 * 
	 * @return
	 */
	public String getCarNumber() {
		// Unlike getCity, the city is always included: "京", "A" and "12345" give "京A12345".
		StringBuffer sb = new StringBuffer();
		sb.append(provinceView.getText().toString());// 省
		sb.append(cityView.getText().toString());// 城市
		sb.append(plateNumberInput.getText().toString());
		return sb.toString();
	}

	/**
	 * 获取城市
	 * 
	 * @return
	 */
	public String getCity() {
		// For 京, 渝, 沪 or 津 only the province text is returned; any other province gets the city
		// appended, so "粤" and "B" give "粤B".
		StringBuffer sb = new StringBuffer();
		sb.append(provinceView.getText().toString());
		// 不是直辖市(京津沪渝)
		if (!isMunicipalities(provinceView.getText().toString()))
			sb.append(cityView.getText().toString());// 城市
		return sb.toString();
	}

	/**
	 * 发起违章查询失败
	 */
	public void getTracfficListFailed(RespInfo respInfo) {
        dismissDialog();
        // The error text is only logged; the user sees the no-violation prompt, the same as for an
        // empty result.
        if (CollectionUtils.isNotEmpty(respInfo)) {
            Logger.i(tag, "errorMsg:" + respInfo.getErrorMsg());
        }
        showPromptDialog();
	}

	/**
	 * 发起违章查询成功
	 */
	public void getTracfficListSuccess(RespInfo respInfo) {
        // 获取订单列表
        dismissDialog();
        // Empty data and an empty ticket list both end in the no-violation prompt; only a
        // non-empty list opens TrafficListActivity.
        if (CollectionUtils.isNotEmpty(respInfo.getData())) {
            ticketList = (List<TicketOnlineComfirmInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(ticketList)) {
                // 查询结果
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("extra_trafic_query_info", (Serializable) ticketList);
                openActivityWithBundle(TrafficListActivity.class, mBundle);
            }else{
                // 无违章结果
                showPromptDialog();
            }
        }else{
            // 无违章结果
            showPromptDialog();
        }
	}

	/**
	 * 初始化车牌信息
	 */
	public void initCarInfo() {
		// 默认省份
		provinceMenu = MenuUtils.getProvinceMenuList(this);
		// Each menu's first entry is shown as the default before the first lookup runs.
		if (CollectionUtils.isNotEmpty(provinceMenu) && provinceMenu.size() > 0) {
			provinceView.setText(provinceMenu.get(0).getMenuText());
		}

		// 默认城市
		cityMenu = MenuUtils.getCityMenuList(this);
		if (CollectionUtils.isNotEmpty(cityMenu) && cityMenu.size() > 0) {
			cityView.setText(cityMenu.get(0).getMenuText());
		}

		searchEngineIdentifier();
	}



	public void initNeighborInfo() {
		this.neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
	}

	/**
	 * 是否为直辖市(京津沪渝)
	 * 
	 * @param city
	 * @return
	 */
	public boolean isMunicipalities(String city) {
		// Only a province text that equals one of the four characters matches; null or empty text
		// returns false.
		if (StringUtils.isNotEmpty(city)
			&& (city.equalsIgnoreCase("京") || city.equalsIgnoreCase("渝")
			|| city.equalsIgnoreCase("沪") || city.equalsIgnoreCase("津")))
			return true;
		return false;
	}

	@Override
	protected final void initLogic() {
		paymentLogic = LogicManager.getLogicByClass(PaymentApi.class);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.txv_prov:// 选择省份
				// A new menu dialog is built from the stored lists on each click, and the province
				// and city listeners both rerun the lookup after a pick.
				MenuDialog provinceDialog = new MenuDialog(this, provinceMenu, new TrafficProvinceMenuListener(this));
				provinceDialog.show();

				break;

			case R.id.txv_city:// 选择城市
				MenuDialog cityDialog = new MenuDialog(this, cityMenu, new TrafficCityMenuListener(this));
				cityDialog.show();

				break;

			case R.id.searchButton:// 搜索按钮
				searchOperation();

				break;

			case R.id.leftImageButton:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_search);

		titleView = (TextView) getView(R.id.txv_title_name);
		searchButton = (Button) getView(R.id.searchButton);

		provinceView = (TextView) getView(R.id.txv_prov);
		cityView = (TextView) getView(R.id.txv_city);

		titleView.setText(getString(R.string.traffic_search));

		plateNumberInput = (EditText) getView(R.id.plateNumberInput);
		identifierInput = (EditText) getView(R.id.vehicleIdentifierInput);
		engineInput = (EditText) getView(R.id.vehicleEngineInput);

		getView(R.id.leftImageButton).setOnClickListener(this);
		searchButton.setOnClickListener(this);

		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		// initCarInfo must run after the province, city and input views are found, because its
		// lookup reads those views and its result updates their hints.
		initCarInfo();

		initNeighborInfo();
	}

	@Override
	public void onDestroy() {
		// Cancels the latest lookup and the latest ticket query by their stored ids before the
		// base class tears down the screen.
		paymentLogic.cancelRequest(identifierRequestId);// 取消发动机号及识别码查询请求
		paymentLogic.cancelRequest(tag);
		super.onDestroy();
	}

	/**
	 * 查询当前的发动机及识别码
	 */
	public void searchEngineIdentifier() {
		// Without a network nothing is sent and the hints keep their previous state; only the
		// newest request id is kept, and onDestroy cancels only that one.
		if (isNetworkAvailable()) {
			showDialogWithText(getString(R.string.loading));
			// The province is passed on its own and again inside getCity, which adds the city
			// outside the four municipalities.
			identifierRequestId = paymentLogic.searchEngineIdentifier(provinceView.getText().toString(), getCity());
		}
	}

	/**
	 * 违章查询操作函数
	 */
	public void searchOperation() {
		// Input is validated before the network check, so a validation toast appears even when
		// offline.
		if (chenckInput() && isNetworkAvailable()) {
            queryInfo = new TicketQueryInfo();
            queryInfo.setCarnumber(getCarNumber());
            queryInfo.setCarcode(identifierInput.getText().toString().trim());
            queryInfo.setCardrivenumber(engineInput.getText().toString().trim());
			queryInfo.setUserPhone(UserSession.getInstance().getUserPhone());
			queryInfo.setMenberId(UserSession.getInstance().getUserID());
			// The company, Xq and city ids are set only when a neighborhood is stored; otherwise
			// the query goes out without them.
			if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
				queryInfo.setComapyanyId(neighborhoodInfo.getComapyanyId());
				queryInfo.setXqId(neighborhoodInfo.getId());
				queryInfo.setCityId(neighborhoodInfo.getCityId());
			}
			showDialogWithText(getString(R.string.loading));
			// The returned request id replaces tag, which onDestroy uses to cancel the query.
			tag = paymentLogic.getTicketBillList(queryInfo);
		}
	}

	/**
	 * 设置默认的发动机号码的显示
	 */
	public void setDefaultEngine() {
		// Marks the engine number as optional so chenckInput skips its empty check, and shows the
		// optional hint.
		engineDefault = true;
		engineInput.setHint("选填");
		engineInput.setHintTextColor(getResources().getColor(R.color.gray));
	}

	/**
	 * 设置默认的识别码的显示
	 */
	public void setDefaultIdentifier() {
		// Does for the identifier input what setDefaultEngine does for the engine input.
		identifierDefault = true;
		identifierInput.setHint("选填");
		identifierInput.setHintTextColor(getResources().getColor(R.color.gray));
	}
}
