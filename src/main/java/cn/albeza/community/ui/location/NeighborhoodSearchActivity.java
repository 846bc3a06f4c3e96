/*
 * Lists neighborhoods fetched through PropertyService and lets the user pick one, which is then
 * sent to addNeighborhood for the current user. Every request runs asynchronously and returns its
 * reply to handleMessage, which switches on the message code: one code fills the list or shows an
 * empty state, another shows the error, and the rest dismiss the progress dialog and return a
 * result, request setDefaultNeighborhood, reopen MainActivity or toast a failure.
 * SearchTextWatcher filters the fetched list locally and swaps the adapter that item clicks read
 * from. Each request overwrites tag, so cancelRequest only reaches the latest one.
 */
package cn.albeza.community.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.location.adapter.NeighborhoodAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeighborhoodSearchActivity extends BasicActivity implements AdapterView.OnItemClickListener, ReloadCallback {

    /**
     * Replaced on every list reply and every search edit; onItemClick resolves positions against
     * whichever adapter is current.
     */
    NeighborhoodAdapter adapter;

    ListView listView;

    DataStatusView statusView;
    private EditText                   searchEdit;
    /**
     * Full result of the last list reply; search builds new lists from it and leaves it unchanged.
     */
    List<NeighborhoodInfo> neighborhoods = new ArrayList();
    private PropertyService         neighborhoodLogic;
    /**
     * Set by onItemClick and read when a later reply arrives in handleMessage.
     */
    private NeighborhoodInfo        selectedInfo;

    private void loadNeighborhoods() {
        // The previous request is cancelled before the new one replaces tag, so a stale list reply
        // is not applied over the new one.
        startTime = String.valueOf(System.currentTimeMillis());
        neighborhoodLogic.cancelRequest(tag);
        statusView.setDataStatus(DataStatusType.LOADING);

        QueryInfo  queryInfo = new QueryInfo();
          queryInfo.setPageNumber(1);
          // One page of up to 1000 rows ordered by id ascending; no further pages are requested.
          queryInfo.setPageSize(1000);
          queryInfo.setOrderBy("id");
          queryInfo.setOrderType("asc");
          Map keymap = new HashMap();
          // This key and value are sent exactly as written; the service decides how they filter.
          keymap.put("comapyanyId", "-1");
          queryInfo.setKeyMap(keymap);
        tag = neighborhoodLogic.getCityXqList(startTime, queryInfo);
    }

    @Override
    protected final void handleMessage(Message message) {
        super.handleMessage(message);
        RespInfo respInfo = getRespInfo(message);
        switch (message.what) {
            // Does nothing unless a neighborhood was picked; if the session already has a current
            // neighborhood, RESULT_OK is returned at once, otherwise setDefaultNeighborhood is
            // requested and its tag replaces the current one.
            case 1342177297:

                dismissDialog();
                if (selectedInfo != null) {
                    if (UserSession.getInstance().getCurNeighborhoodInfo() != null) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        tag = neighborhoodLogic.setDefaultNeighborhood(UserSession.getInstance().getUserID(), selectedInfo);
                    }
                }
                break;
            case 1342177298:

                dismissDialog();
                // The dialog always closes, but the toast appears only when the reply carries a
                // RespInfo.
                if (respInfo != null) {
                    ToastUtils.showDefaultToast(this, "添加小区失败!");
                }
                break;
            case 1342177299:
                dismissDialog();
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and removes
                // activities above it; finish covers this one too.
                openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                break;
            case 1342177300:
                dismissDialog();
                if (respInfo != null) {
                    ToastUtils.showDefaultToast(this, "添加小区失败!");
                }
                break;

            case 1342177309:
                if (respInfo != null) {
                    // Unchecked cast of the reply data; it also replaces the list that search
                    // filters.
                    neighborhoods = (List<NeighborhoodInfo>) respInfo.getData();
                    if (CollectionUtils.isNotEmpty(neighborhoods)) {

                        adapter = new NeighborhoodAdapter(this, neighborhoods);
                        listView.setAdapter(adapter);
                        statusView.setDataStatus(DataStatusType.NORMAL);
                    } else {
                        statusView.setEmptyMessage("该城市暂无小区信息!");
                        statusView.setDataStatus(DataStatusType.EMPTY);

                    }

                }
                break;
            case 1342177310:
                if (respInfo != null) {
                    // With no RespInfo, the status view is left in its loading state.
                    statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void initLogic() {
        // Every request in this activity goes through the PropertyService obtained here.
        neighborhoodLogic = LogicManager.getLogicByClass(PropertyService.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighborhood);


        listView = (ListView) getView(R.id.listview);
        listView.setOnItemClickListener(this);
        getView(R.id.layout_title_left).setOnClickListener(this);

        statusView = (DataStatusView) getView(R.id.status_view);
        // The status view switches listView between loading, empty, error and normal states and
        // reports reload taps through onReloadData.
        statusView.setDataView(listView);
        statusView.setCallback(this);

        searchEdit= (EditText) findViewById(R.id.search_edit);
        searchEdit.setHint("请输入小区名称");
        // Filtering is local, so typing never starts a network request.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));


        DataReqType reqType = DataReqType.INIT;
        loadNeighborhoods();
    }

    @Override
    protected void onDestroy() {
        // Cancels the request held in tag before the activity is torn down.
        neighborhoodLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showDialogWithText("添加小区中，请稍后!");
        // Position indexes the current adapter, which after a search holds only the matches; e.g.
        // with matches [X, Y], position 1 picks Y even if Y is tenth in the full list.
        selectedInfo = adapter.getItem(position);
        if (selectedInfo != null) {
            tag = neighborhoodLogic.addNeighborhood(UserSession.getInstance().getUserID(), selectedInfo.getId());
        }
    }

    @Override
    public void onReloadData(View v) {
        DataReqType reqType = DataReqType.INIT;
        // Reloads the full list through the same path onCreate uses.
        loadNeighborhoods();
    }
}
