/*
 * Lets the user pick a neighborhood and a billing company, enter a user number and look up a
 * utility bill for one of three types (301, 302, 303) passed in by the caller. Clicks start
 * asynchronous requests through PaymentApi or PropertyService; their results come back in
 * handleMessage, which either opens a chooser menu or forwards the bill. The chosen neighborhood
 * is copied into companyId, communityId, cityId, houseNo and buildingNo by updateUI, and those
 * fields feed both the company request and the bill query. A loaded bill goes to PayActivity when
 * its prepaid flag is "1" and to SdmComfirmActivity otherwise.
 */
package cn.albeza.community.ui.payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.PayBusinessType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.payment.data.model.BillDetailInfo;
import cn.albeza.community.logic.api.payment.data.model.SdmCompanyInfo;
import cn.albeza.community.logic.api.payment.data.model.SearchSdmInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.payment.PaymentApi;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdmSearchActivity extends BasicActivity {
    TextView addressView; // 小区名称
    TextView chargingUnitView; // 收费单位
    /**
     * Kept in step with the checkbox by the protocol_layout click; checkInputFormat refuses to
     * query while it is false.
     */
    boolean agreed = true; // 同意协议
    private TextView titleView; // 标题
    private EditText userNumberEdit;
    private LinearLayout neighborhoodLayout; // 小区列表
    private LinearLayout companyLayout; // 公司列表
    private CheckBox agreeCheckBox;
    private Button submitButton;
    private TextView protocolView; // 协议查看
    private PaymentApi sdmLogic;
    private PropertyService neighborhoodLogic;
    /**
     * User number stored in UserSession for the current type, used to prefill the input in
     * onCreate.
     */
    private String savedUserNumber;
    private String communityName; // 小区名称
    private String communityId; // 小区ID
    private String companyId; // 物业ID
    private NeighborhoodInfo currentNeighborhood; // 当前小区
    /**
     * Cached after the first load with unbound entries removed, so later clicks reopen the menu
     * without a new request.
     */
    private List<NeighborhoodInfo> neighborhoodList; // 当前业主小区
    private BillDetailInfo billDetail; // 账单详情
    List<SdmCompanyInfo> sdmCompanyList;

    String sdmCompanyId;
    private String houseNo;
    private String buildingNo;

    private String cityId;
    /**
     * 记录 请求发送的时间
     */
    private String requestTag = String.valueOf(System.currentTimeMillis());
    /**
     * Kept so onCancel can cancel the company request when its loading dialog is dismissed.
     */
    private String sdmCompanyRequestId;
    private String neighborhoodRequestId;
    /**
     * Set from the launching extras; 301, 302 and 303 map to the codes "6011", "6012" and "6013"
     * wherever a type code is sent, and any other value leaves that code unset.
     */
    private int sdmType; // 水电煤类型
    private Dialog promptDialog;



    /**
     * A response is used only when its invoker equals the current requestTag, so a reply to an
     * older request is ignored. For example, if requestTag was renewed to "1700000000500", a reply
     * marked "1700000000100" is dropped.
     */
    private void onNeighborhoodListResult(RespInfo respNeighborhoodInfo) {
        dismissDialog();
        if (respNeighborhoodInfo != null && requestTag.equals(respNeighborhoodInfo.getInvoker())) {
            neighborhoodList = (List<NeighborhoodInfo>) respNeighborhoodInfo.getData();
            if (CollectionUtils.isNotEmpty(neighborhoodList)) {

                // Walks backwards so removing index i does not shift the entries still to be
                // checked. For [A bound, B unbound, C bound]: i=2 keeps C, i=1 removes B, i=0
                // keeps A, leaving [A, C].
                for (int i = neighborhoodList.size() - 1; i >= 0; i--) {
                    NeighborhoodInfo info = neighborhoodList.get(i);
                    if (info == null || !info.isBinded()) { // 移除未绑定的小区
                        neighborhoodList.remove(i);
                    }
                }
                // If every entry was unbound the list is now empty, nothing is shown, and the next
                // click loads the list again.
                showNeighborhoodChoices();

            } else {
                ToastUtils.showDefaultToast(this, "暂无小区列表数据!");

            }
        }
    }


    /**
     * Uses the cached list when it has entries; otherwise requests up to 1000 neighborhoods of the
     * signed-in member in one page, ordered by id ascending.
     */
    private void showOrLoadNeighborhoods() {

        if (CollectionUtils.isNotEmpty(neighborhoodList)) {
            showNeighborhoodChoices();
        } else {
            if (isNetworkAvailable()) {
                // Dialog id 20481 lets onCancel cancel this request by neighborhoodRequestId.
                showDialog(20481, getString(R.string.loading_hint));
                QueryInfo query = new QueryInfo();
                query.setPageNumber(1);
                query.setPageSize(1000);
                query.setOrderBy("id");
                query.setOrderType("asc");

                Map<String, String> mapInfo = new HashMap<String, String>();
                mapInfo.put("memberId", UserSession.getInstance().getUserID());
                query.setKeyMap(mapInfo);
                // A fresh tag is stored before sending, so only the reply to this request passes
                // the invoker check.
                requestTag = String.valueOf(System.currentTimeMillis());
                neighborhoodRequestId = neighborhoodLogic.getMyXqList(requestTag, query);
            }

        }


    }


    /*********
     * @Method: showNeighborhoodChoices
     * @Description:显示业主所有的小区信息
     */
    private void showNeighborhoodChoices() {
        if (CollectionUtils.isNotEmpty(neighborhoodList)) {
            List<MenuItemInfo> itemDataList = new ArrayList<MenuItemInfo>();
            for (int i = 0; i < neighborhoodList.size(); i++) {
                // Menu items are built in list order, so a menu position is the same index that
                // setCurrentNb expects.
                itemDataList.add(new MenuItemInfo(neighborhoodList.get(i).getCommunityName()));// 显示业主的小区信息
            }
            MenuDialog Dialog = new MenuDialog(this, itemDataList, new SdmNbMenuListener(this));
            Dialog.show();
        }

    }




    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        // Each case is one outcome of a request started here: bill detail, company list or
        // neighborhood list, each with a success and an error case.
        switch (msg.what) {
            case 1073741825:
                dismissDialog();
                if (CollectionUtils.isNotEmpty(respInfo)) {
                    billDetail = (BillDetailInfo) respInfo.getData();
                    if (CollectionUtils.isNotEmpty(billDetail)) {
                        // Gives the bill the same type code the query used, together with the
                        // matching title resource; other sdmType values leave both unchanged.
                        switch (sdmType) {
                            case 301:
                                billDetail.setType("6011");
                                billDetail.setBillContent(getString(R.string.title_sdm_bill_detail_water));
                                break;
                            case 302:
                                billDetail.setType("6012");
                                billDetail.setBillContent(getString(R.string.title_sdm_bill_detail_elec));
                                break;
                            case 303:
                                billDetail.setType("6013");
                                billDetail.setBillContent(getString(R.string.title_sdm_bill_detail_heat));
                                break;
                        }

                        // Fills in the user, company and neighborhood fields from the session and
                        // the screen, because the next screen reads them from this object.
                        billDetail.setMemberId(UserSession.getInstance().getUserID());
                        billDetail.setUserNum(userNumberEdit.getText().toString());
                        billDetail.setChargingUnit(chargingUnitView.getText().toString());
                        billDetail.setAddress(addressView.getText().toString());
                        billDetail.setComapyanyId(companyId);
                        billDetail.setComminityId(communityId);
                        billDetail.setCityId(cityId);
                        billDetail.setHouseNo(houseNo);
                        billDetail.setBuildingNo(buildingNo);
                        billDetail.setUserPhone(UserSession.getInstance().getUserPhone());
                        billDetail.setBillId(sdmCompanyId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_sdm_detail_info", billDetail);//账单信息
                        // Prepaid bills skip the confirmation screen. Only "1" counts as prepaid,
                        // and an empty flag falls through to SdmComfirmActivity with the bundle
                        // built above.
                        if (StringUtils.isNotEmpty(billDetail.getPrepaidFlag()) && billDetail.getPrepaidFlag().equals("1")) {

                            Bundle payBundle = new Bundle();
                            PayInfo payInfo = new PayInfo();
                            payInfo.setType(PayBusinessType.SDM);
                            payInfo.setObj(billDetail);
                            payBundle.putSerializable("extra_user_property", payInfo);
                            openActivityWithBundle(PayActivity.class, payBundle);
                        } else {
                            openActivityWithBundle(SdmComfirmActivity.class, bundle);
                        }
                    }
                }
                break;
            case 1073741826:
                dismissDialog();
                if (CollectionUtils.isNotEmpty(respInfo) && StringUtils.isNotEmpty(respInfo.getErrorMsg())) {
                    Logger.i(tag, "errorMsg:" + respInfo.getErrorMsg());
                    showPromptDialog(respInfo.getErrorMsg());
                }
                break;
            case 1073741843:
                dismissDialog();
                if (CollectionUtils.isNotEmpty(respInfo)) {
                    // Kept in a field; menu positions follow this list's order.
                    sdmCompanyList = (List<SdmCompanyInfo>) respInfo.getData();// 小区缴费单位列表
                    if (CollectionUtils.isNotEmpty(sdmCompanyList)) {
                        List<MenuItemInfo> itemDataList = new ArrayList<MenuItemInfo>();
                        for (int i = 0; i < sdmCompanyList.size(); i++) {
                            itemDataList.add(new MenuItemInfo(sdmCompanyList.get(i).getSdmCompanyName()));// 缴费单位列表设置到弹出窗
                        }
                        MenuDialog Dialog = new MenuDialog(this, itemDataList, new SdmCompanyMenuListener(this));
                        Dialog.show();
                    }
                }
                break;
            case 1073741844:
                dismissDialog();
                showErrorMsg(respInfo);
                break;
            case 1342177303:
                onNeighborhoodListResult(respInfo);
                break;
            case 1342177304:
                dismissDialog();
                // As in onNeighborhoodListResult, errors that belong to an outdated request are
                // not shown.
                if (respInfo != null && requestTag.equals(respInfo.getInvoker())) {
                    showErrorMsg(respInfo);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in a fixed order (address, charging unit, user number, agreement), and only the
     * first failure is reported with a toast.
     */
    public boolean checkInputFormat() {
        boolean result = false;
        if (!StringUtils.isNotEmpty(addressView.getText().toString())) {
            showToast(R.string.prompt_sdm_addr_not_null);
        } else if (!StringUtils.isNotEmpty(chargingUnitView.getText().toString())) {
            showToast(R.string.prompt_sdm_unit_not_null);
        } else if (!StringUtils.isNotEmpty(userNumberEdit.getText().toString())) {
            showToast(R.string.prompt_sdm_user_number_not_null);
        } else if (!agreed) {
            showToast(R.string.prompt_sdm_agree_remind);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Starts from the session's current neighborhood so the address and ids are filled before the
     * user picks one; with none, they stay empty until a choice is made.
     */
    public void initNeighborInfo() {
        currentNeighborhood = UserSession.getInstance().getCurNeighborhoodInfo();// 当前小区
        if (CollectionUtils.isNotEmpty(currentNeighborhood)) {
            updateUI();
        }
    }


    @Override
    protected final void initLogic() {
        sdmLogic = LogicManager.getLogicByClass(PaymentApi.class);
        neighborhoodLogic = LogicManager.getLogicByClass(PropertyService.class);

    }

    @Override
    public void onCancel(int dialogId, DialogInterface dialog) {
        super.onCancel(dialogId, dialog);
        switch (dialogId) {
            // Cancelling a loading dialog cancels the request it was shown for. The dialog ids
            // here must match the ones passed to showDialog in onClick and showOrLoadNeighborhoods.
            case 20489:
                neighborhoodLogic.cancelRequest(sdmCompanyRequestId);
                break;
            case 20481:
                neighborhoodLogic.cancelRequest(neighborhoodRequestId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_bar_left_btn:
                finish();
                break;
            case R.id.btn_submit: //查询账单
                if (checkInputFormat()) {
                    querySdmBillDetail();
                }
                break;
            case R.id.neighborhood_layout: // 选择小区
                showOrLoadNeighborhoods();
                break;
            case R.id.company_layout: // 选择缴费单位
                // The request carries the type code and the cityId taken from the chosen
                // neighborhood; if none was chosen, cityId is still null.
                if (isNetworkAvailable()) {
                    showDialog(20489, getString(R.string.loading_hint));
                    SdmCompanyInfo sdmCompanyInfo = new SdmCompanyInfo();
                    if (sdmType == 301) {
                        sdmCompanyInfo.setSdmType("6011");
                    } else if (sdmType == 302) {
                        sdmCompanyInfo.setSdmType("6012");
                    } else if (sdmType == 303) {
                        sdmCompanyInfo.setSdmType("6013");
                    }
                    sdmCompanyInfo.setCityId(cityId);
                    sdmCompanyRequestId = sdmLogic.getSdmCompany(sdmCompanyInfo);
                }
                break;
            case R.id.protocol_layout:
                // Flips the checkbox and the agreed flag together, so clicking the row toggles
                // agreement just as clicking the box would.
                if (agreeCheckBox.isChecked()) {
                    agreed = false;
                    agreeCheckBox.setChecked(false);
                } else {
                    agreed = true;
                    agreeCheckBox.setChecked(true);
                }
                break;
            case R.id.agree_protocol_text:
                Bundle extras = new Bundle();
                extras.putString("extra_browse_title", getString(R.string.agree_title_protocol));
                extras.putString("extra_browse_protocol_url", "file:///android_asset/protocol/user_payment_protocol_v20150813.html");
                openActivityWithBundle(BrowseProtocolActivity.class, extras);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdm_search_activity);
        addressView = (TextView) getView(R.id.address_value); // 小区名
        chargingUnitView = (TextView) getView(R.id.charging_unit); // 小区缴费单位
        userNumberEdit = (EditText) getView(R.id.user_number_value); // 用户编号
        titleView = (TextView) getView(R.id.title_bar_center_text_view);
        submitButton = (Button) getView(R.id.btn_submit);
        protocolView = (TextView) getView(R.id.agree_protocol_text);
        neighborhoodLayout = (LinearLayout) getView(R.id.neighborhood_layout);
        companyLayout = (LinearLayout) getView(R.id.company_layout);
        agreeCheckBox = (CheckBox) getView(R.id.agree_protocol_checkbox);
        getView(R.id.title_bar_left_btn).setOnClickListener(this);
        protocolView.setOnClickListener(this);
        getView(R.id.protocol_layout).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        neighborhoodLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new SdmCheckedListener(this));
        // Without extras, sdmType stays 0, so the title stays unset and no type code is sent
        // later.
        Bundle extras = getIntent().getExtras();
        if (CollectionUtils.isNotEmpty(extras)) {
            sdmType = extras.getInt("extra_key_selected_type");
            switch (sdmType) {
                case 301:
                    titleView.setText(getString(R.string.title_sdm_water));
                    savedUserNumber = UserSession.getInstance().getUserNumber(301);
                    break;
                case 302:
                    titleView.setText(getString(R.string.title_sdm_elec));
                    savedUserNumber = UserSession.getInstance().getUserNumber(302);
                    break;
                case 303:
                    titleView.setText(getString(R.string.title_sdm_heat));
                    savedUserNumber = UserSession.getInstance().getUserNumber(303);
                    break;
            }
        }
        protocolView.setText(getString(R.string.agree_title_protocol));
        // Prefills the last saved user number and puts the cursor after it so the user can edit at
        // the end.
        if (StringUtils.isNotEmpty(savedUserNumber)) {
            userNumberEdit.setText(savedUserNumber);
            setCursorToEnd(userNumberEdit);
        }
        initNeighborInfo();

    }

    @Override
    public void onDestroy() {
        // tag holds the id returned by the last bill query, so this cancels that request; before
        // any query it still has its inherited value.
        sdmLogic.cancelRequest(tag);
        super.onDestroy();
    }

    /**
     * Sends the type both as the string code and as the raw int, together with the ids set by
     * updateUI and the company id.
     */
    public void querySdmBillDetail() {
        if (isNetworkAvailable()) {
            // This dialog has no id, so onCancel does not cancel the bill request when it is
            // dismissed.
            showDialogWithText(getString(R.string.loading_hint));
            SearchSdmInfo sdmInfo = new SearchSdmInfo();
            sdmInfo.setUserId(UserSession.getInstance().getUserID());
            if (sdmType == 301) {
                sdmInfo.setSearchType("6011");
            } else if (sdmType == 302) {
                sdmInfo.setSearchType("6012");
            } else if (sdmType == 303) {
                sdmInfo.setSearchType("6013");
            }
            sdmInfo.setSdmType(sdmType);
            sdmInfo.setCityId(cityId);
            sdmInfo.setComminityId(communityId);
            sdmInfo.setSdmCompanyId(sdmCompanyId);
            sdmInfo.setUserNumber(userNumberEdit.getText().toString());
            tag = sdmLogic.getSdmBillDetail(sdmInfo);
        }
    }

    /*********
     * @Method: setCurrentNb
     * @Description:设置当前小区
     * @Param @param i
     */
    public void setCurrentNb(int i) {
        // i must be a valid index into neighborhoodList; an index out of range throws
        // IndexOutOfBoundsException.
        if (CollectionUtils.isNotEmpty(neighborhoodList)) {
            currentNeighborhood = neighborhoodList.get(i);
            if (CollectionUtils.isNotEmpty(currentNeighborhood)) {
                Logger.i(tag, "绑定状态=" + currentNeighborhood.getIsCheck());
                updateUI();
            }
        }


    }


    /*********
     * @Method: showPromptDialog
     * @Description: 弹出确认对话框
     * @param promptMsg
     */
    public void showPromptDialog(String promptMsg) {
        // Any earlier prompt is closed first, so error replies that arrive one after another never
        // stack dialogs.
        DialogUtils.dimssDialog(promptDialog);
        promptDialog = DialogUtils.showSingleConfirmDialog(SdmSearchActivity.this, getString(R.string.prompt_sdm_tile), promptMsg, "确认",
                new SdmDialogListener(this));
    }

    /*********
     * @Method: updateUI
     * @Description:更新UI信息
     */
    public void updateUI() {
        // Requires currentNeighborhood to be non-null. The ids are always overwritten, but the
        // address text changes only when the name is non-empty, so an empty name leaves the
        // previous text on screen.
        companyId = currentNeighborhood.getComapyanyId();
        communityName = currentNeighborhood.getCommunityName();
        communityId = currentNeighborhood.getId();
        cityId = currentNeighborhood.getCityId();
        houseNo = currentNeighborhood.getRoomNumber();
        buildingNo = currentNeighborhood.getFloorNumber();
        if (StringUtils.isNotEmpty(communityName)) {
            addressView.setText(communityName);
        }
    }
}
