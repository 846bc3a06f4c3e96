/*
 * Lists the current user's neighborhoods in a grid and reacts to taps according to the action type
 * taken from the intent. In SELECT mode a chosen entry is returned to the caller; in SWITCH mode
 * it is sent to setDefaultNeighborhood. Otherwise a confirm dialog leads to the bound page.
 * loadNeighborhoods cancels the pending list request, stamps startTime and sends the query.
 * handleMessage accepts list replies only when their invoker equals that stamp, so a reply to an
 * older request is ignored. Switch requests keep their own id in switchRequestId so that
 * cancelling the progress dialog can cancel them. onDestroy cancels the list request held in tag.
 */
package cn.albeza.community.ui.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.CheckType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.GlobalEnums.NeighborhoodActionType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.location.NeighborhoodSearchActivity;
import cn.albeza.community.ui.mine.adapter.NeighborhoodAdapter;
import cn.albeza.community.ui.property.NeighborhoodBoundActivity;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeighborhoodActivity extends BasicActivity implements
        ItemActionListener, ReloadCallback {

    /**
     * Package-private so the static openBoundActivity can read it; set in doItemAcion just before
     * the confirm dialog is shown.
     */
    NeighborhoodInfo selectedNeighborhood;

    private TextView titleText;
    private DataStatusView statusView;
    private GridView gridView;

    /**
     * Request id of the latest setDefaultNeighborhood call, kept apart from tag so the list
     * request and the switch request can be cancelled separately.
     */
    private String switchRequestId;

    private List<NeighborhoodInfo> neighborhoods;
    private NeighborhoodAdapter neighborhoodAdapter;
    /**
     * Stays NONE unless the "extra_neighborhood_action" extra sets it in onCreate; it decides the
     * title, the list filtering, the extra blank entry and what a tap does.
     */
    private NeighborhoodActionType actionType = NeighborhoodActionType.NONE;
    private PropertyService neighborhoodLogic;
    /**
     * Holds the current confirm dialog so it can be dismissed before a new one is shown.
     */
    private Dialog dialog;

    // 确认对话框回调：跳转到选中小区的绑定页面
    static void openBoundActivity(NeighborhoodActivity activity) {
        // Sends the selected neighborhood under "extra_neighborhood_info" with request code 12296;
        // onActivityResult reloads the list when that page returns RESULT_OK.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_neighborhood_info", activity.selectedNeighborhood);
        activity.openActivityForResult(NeighborhoodBoundActivity.class, bundle, 12296);
    }

    /**
     * showLoadingView true shows the LOADING state; false leaves the status view NORMAL, so the
     * current grid stays visible while a refresh after returning from another page runs.
     */
    private void loadNeighborhoods(boolean showLoadingView) {
        // Only one list request is kept in flight; the previous tag is cancelled before a new one
        // is issued.
        neighborhoodLogic.cancelRequest(tag);
        statusView
                .setDataStatus(showLoadingView ? DataStatusType.LOADING
                        : DataStatusType.NORMAL);
        QueryInfo queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        // One page of up to 1000 entries for the current user, ordered by id ascending.
        queryInfo.setPageSize(1000);
        queryInfo.setOrderBy("id");
        queryInfo.setOrderType("asc");
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", UserSession.getInstance().getUserID());
        queryInfo.setKeyMap(map);
        // The millisecond timestamp both labels this request and becomes the value a reply's
        // invoker must match in handleMessage.
        startTime = String.valueOf(System.currentTimeMillis());
        tag = neighborhoodLogic.getMyXqList(startTime, queryInfo);
    }

    /**
     * Null unless the intent carries "extra_key_feature_type_data"; used only to filter the list
     * in SELECT mode.
     */
    private FeatureType featureType ;
    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 1342177303:
                if (respInfo != null && startTime.equals(respInfo.getInvoker())) {
                    // Copying into a new ArrayList means the removals and the appended entry below
                    // change only this copy, not the list held by the reply.
                    neighborhoods = new ArrayList<NeighborhoodInfo>(
                            (ArrayList<NeighborhoodInfo>) respInfo.getData());
                    if (actionType == NeighborhoodActionType.SELECT
                            && CollectionUtils.isNotEmpty(neighborhoods)) {
                        // Walking from the end lets remove(i) run without skipping items: with
                        // three entries, removing index 2 leaves indexes 0 and 1 unchanged for the
                        // next steps.
                        for (int i = neighborhoods.size() - 1; i >= 0; i--) {
                            NeighborhoodInfo nhInfo = neighborhoods.get(i);
                            // In SELECT mode, null entries and entries whose isCheck value differs
                            // from CheckType.SUCCESS are dropped.
                            if (nhInfo == null
                                    || CheckType.SUCCESS.getVal() != nhInfo
                                    .getIsCheck()) {
                                neighborhoods.remove(i);
                                continue;
                            } else {
                                // With a feature type set, an entry stays only if its permission
                                // allows that feature: PASS needs isCanViewPass, PAYMENT_PARK
                                // needs isCanViewPark and PAYMENT_PROPERTY needs
                                // isCanViewProperty; any other feature type drops nothing here.
                                if (featureType != null
                                        && ((featureType == FeatureType.PASS && !nhInfo
                                        .getPermissionInfo().isCanViewPass())
                                        || (featureType == FeatureType.PAYMENT_PARK && !nhInfo
                                        .getPermissionInfo().isCanViewPark()) || (featureType == FeatureType.PAYMENT_PROPERTY && !nhInfo
                                        .getPermissionInfo().isCanViewProperty()))) {
                                    neighborhoods.remove(i);
                                    continue;
                                }
                            }
                        }
                    }
                    // When CollectionUtils.isNEmpty is true for the list, it is replaced by a new
                    // empty ArrayList before the add and the adapter use it.
                    if (CollectionUtils.isNEmpty(neighborhoods)) {
                        neighborhoods = new ArrayList<NeighborhoodInfo>();
                    }
                    // Outside SELECT mode one blank NeighborhoodInfo is appended as the last grid
                    // item; a list filtered for selection never has it.
                    if (actionType != NeighborhoodActionType.SELECT) {
                        neighborhoods.add(new NeighborhoodInfo());
                    }
                    neighborhoodAdapter = new NeighborhoodAdapter(this,
                            neighborhoods);
                    // The adapter is told which neighborhood the session currently holds.
                    neighborhoodAdapter.setDefaultXq(UserSession.getInstance()
                            .getCurNeighborhoodInfo());
                    neighborhoodAdapter.setCallback(this);
                    gridView.setAdapter(neighborhoodAdapter);
                    statusView.setDataStatus(DataStatusType.NORMAL);
                }
                break;
            case 1342177304:
                // Errors use the same invoker check, so a failure of an outdated request does not
                // replace the grid.
                if (respInfo != null && startTime.equals(respInfo.getInvoker())) {
                    statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                }
                break;

            // The switch reply has no invoker check; the progress dialog is closed and the
            // activity finishes.
            case 1342177299:
                dismissDialog();
                finish();
                break;
            // On a failed switch the dialog is closed and a toast is shown when there is a reply;
            // the activity stays open.
            case 1342177300:
                dismissDialog();
                if (respInfo != null) {
                    ToastUtils.showDefaultToast(this,
                            "切换小区失败!");
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void doItemAcion(View view, int what, int position, Object extraData) {
        if (what == 16401) {
            // Request code 12294 makes onActivityResult reload the list when the search page
            // returns RESULT_OK.
            startActivityForResult(new Intent(this,
                    NeighborhoodSearchActivity.class), 12294);
        } else if (what == 16402) {
            if (extraData != null) {
                NeighborhoodInfo nhInfo = (NeighborhoodInfo) extraData;
                // The chosen entry goes back to the caller under "extra_neighborhood_info"; in
                // modes other than SELECT and SWITCH this code does nothing.
                if (NeighborhoodActionType.SELECT == actionType) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_neighborhood_info", nhInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (NeighborhoodActionType.SWITCH == actionType) {
                    // Dialog tag 20488 is the one onCancel checks to cancel switchRequestId.
                    showDialog(20488, "正在切换小区中...", false);
                    switchRequestId = neighborhoodLogic.setDefaultNeighborhood(
                            UserSession.getInstance().getUserID(), nhInfo);
                }
            }
        } else if (what == 16400) {
            if (extraData != null) {// 切换小区
                NeighborhoodInfo nhInfo = (NeighborhoodInfo) extraData;
                if (NeighborhoodActionType.SWITCH == actionType) {
                    showDialog(20488, "正在切换小区中...", false);
                    switchRequestId = neighborhoodLogic.setDefaultNeighborhood(
                            UserSession.getInstance().getUserID(), nhInfo);
                } else {
                    selectedNeighborhood = (NeighborhoodInfo) extraData;
                    // Dismissing the old dialog first keeps repeated taps from stacking confirm
                    // dialogs.
                    DialogUtils.dimssDialog(dialog);
                    dialog = DialogUtils.showConfirmDialog(this, "温馨提示",
                            getString(R.string.switch_community_title),
                            new NeighborhoodConfirmListener(this));
                }
            }
        }
    }

    @Override
    protected final void initLogic() {
        neighborhoodLogic = LogicManager
                .getLogicByClass(PropertyService.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the search page (12294) and the bound page (12296) trigger a silent reload on
        // RESULT_OK; other results leave the list unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12294:
            case 12296:
                if (RESULT_OK == resultCode) {
                    loadNeighborhoods(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int alertDialogTag, DialogInterface dialog) {
        // Cancelling the switch progress dialog cancels the pending switch request, so its result
        // no longer finishes the activity.
        super.onCancel(alertDialogTag, dialog);
        switch (alertDialogTag) {
            case 20488:
                // 取消切换小区
                neighborhoodLogic.cancelRequest(switchRequestId);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:// 返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_neighborhood);
        getView(R.id.tv_back).setOnClickListener(this);
        titleText = (TextView) getView(R.id.tv_title);
        gridView = (GridView) getView(R.id.gv_my_neighborhood);
        statusView = (DataStatusView) getView(R.id.neighborhood_data_status_view);
        statusView.setDataView(gridView);
        statusView.setCallback(this);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // The action comes from an int extra, defaulting to NONE's value when the key is
            // absent.
            actionType = NeighborhoodActionType
                    .enumOf(extra
                            .getInt("extra_neighborhood_action",
                                    NeighborhoodActionType.NONE.getVal()));
            // The feature type is read only when its key is present, so without it featureType
            // stays null and no permission filter applies.
            if (extra.containsKey("extra_key_feature_type_data")) {
                featureType = FeatureType.enumOf(extra
                        .getInt("extra_key_feature_type_data",
                                FeatureType.PASS.getValue()));
            }
        }
        // The title follows the action type; NONE and any other value get the default title.
        switch (actionType) {
            case SELECT:
                titleText.setText("选择小区");
                break;
            case SWITCH:
                titleText.setText("切换小区");
                break;
            default:
                titleText.setText("我的小区");
                break;
        }
        loadNeighborhoods(true);
    }

    @Override
    public void onDestroy() {
        // The pending list request is cancelled before the base class tears down.
        neighborhoodLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onReloadData(View view) {
        // A retry from the status view shows the loading state, unlike the silent reload after a
        // returning page.
        loadNeighborhoods(true);
    }

}
