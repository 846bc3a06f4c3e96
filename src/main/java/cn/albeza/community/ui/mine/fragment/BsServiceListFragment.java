/*
 * Shows the signed-in member's complaint or maintenance records as a paged list with
 * pull-to-refresh and load-more, filtered by a tab type read from the fragment arguments.
 * requestData builds a ten-item query and sends it through PropertyService, marking it with a
 * timestamp token. handleMessage routes replies by message code to onDataResponse or
 * onDataFailure. Those methods ignore replies whose invoker does not match the latest token, then
 * update dataList, the adapter, the status view and the load-more footer. The inherited flags
 * counter tracks how many pages have loaded and decides which page MORE asks for.
 */
package cn.albeza.community.ui.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.mine.ComplainDetailActivity;
import cn.albeza.community.ui.mine.MaintenanceDetailActivity;
import cn.albeza.community.ui.mine.adapter.ComplainAdapter;
import cn.albeza.community.ui.property.CommentActivity;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的投诉或维修列表
 */
public class BsServiceListFragment extends BasicLazyFragment implements
        AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {

    ListView listView;
    PtrClassicFrameLayout ptrFrame;
    private DataStatusView statusView;
    private LoadMoreListViewContainer loadMoreContainer;
    private MineApi complainLogic;
    private PropertyService propertyLogic;

    private ComplainAdapter adapter;
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place, with setList
     * called again after each change.
     */
    private List<ComplainInfo> dataList = new ArrayList<>();
    private NeighborhoodInfo neighborhoodInfo;
    /**
     * Replaced in initView from the arguments; its text becomes the query's "type" key.
     */
    private GlobalEnums.BsServiceTabType tabType = GlobalEnums.BsServiceTabType.COMPLAIN;
    /**
     * Overwritten on every tap from the tapped item's bstype, and picks which screen opens.
     */
    private GlobalEnums.BsServiceStateType stateType = GlobalEnums.BsServiceStateType.COMPLAIN;
    private QueryInfo queryInfo;

    /**
     * Page number: INIT and REFRESH ask for page 1, and MORE asks for flags + 1. For example,
     * after two pages have loaded, flags is 2 and MORE asks for page 3. Any other request type
     * reuses flags.
     */
    void requestData(GlobalEnums.DataReqType type) {
        int lastFlags = 1;
        // The millisecond timestamp is the token that replies must echo back as their invoker, so
        // replies to earlier requests can be told apart.
        startTime = String.valueOf(System.currentTimeMillis());
        // Drops any request still in flight under the previous tag before a new one starts.
        complainLogic.cancelRequest(tag);
        switch (type) {
            case INIT:
                // INIT restarts paging from zero right away, while REFRESH waits for its reply to
                // reset flags.
                flags = 0;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case REFRESH:
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                lastFlags = flags + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                lastFlags = flags;
                break;
        }

        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(lastFlags);
        // Ten here matches the "data.size() >= 10" check that decides whether more pages exist.
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("type", tabType.getText());
        keyMap.put("memberid", UserSession.getInstance().getUserID());
        queryInfo.setKeyMap(keyMap);
        // The returned tag is kept so the next request and onDestroy can cancel this one.
        tag = propertyLogic.getMaintenanceList(startTime, type, queryInfo);
    }

    private void onDataResponse(RespInfo info) {
        // Returns early for a null reply and for any reply from an earlier request whose token no
        // longer matches startTime.
        if (info == null || !startTime.equals(info.getInvoker())) {
            return;
        }
        if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
            // Resetting before the increment below makes a refreshed first page count as page 1,
            // not as one more page.
            flags = 0;
            this.ptrFrame.refreshComplete();
        }
        List<ComplainInfo> data = (List<ComplainInfo>) info.getData();
        if (CollectionUtils.isNotEmpty(data)) {
            flags++;
            // Only INIT and REFRESH replace the list. MORE appends to it.
            if (info.reqDataType == GlobalEnums.DataReqType.INIT || info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                dataList.clear();
            }
            dataList.addAll(data);
            adapter.setList(dataList);
            // A full page means more may exist. For example, 10 items keep load-more on, while 7
            // items turn it off.
            loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else {
            // An empty first page shows the EMPTY state. An empty MORE page only stops the footer
            // and keeps the rows already shown.
            switch (info.reqDataType) {
                case INIT:
                case REFRESH:
                    dataList.clear();
                    adapter.setList(dataList);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
            }
        }
    }

    private void onDataFailure(RespInfo info) {
        if (info == null || !startTime.equals(info.getInvoker())) {
            return;
        }
        // A failed first page or refresh empties the list and shows the error state with the
        // reply, which offers reload through onReloadData. A failed MORE only marks the footer as
        // failed.
        switch (info.reqDataType) {
            case INIT:
            case REFRESH:
                if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    flags = 0;
                    ptrFrame.refreshComplete();
                }
                dataList.clear();
                adapter.setList(dataList);
                statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, info);
                break;
            case MORE:
                loadMoreContainer.loadMoreError(0, "");
                break;
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Replies that arrive before lazy loading has finished are dropped without changing any
        // state.
        if (!this.lazyLoaded) {
            return;
        }
        RespInfo info = this.getRespInfo(msg);
        // Two message codes go to onDataResponse and two go to onDataFailure. Other codes are
        // ignored.
        switch (msg.what) {
            case 1342177293:
            case 1342177319:
                this.onDataResponse(info);
                break;
            case 1342177294:
            case 1342177320:
                this.onDataFailure(info);
                break;
        }
    }

    @Override
    public void doItemAcion(View view, int action, int position, Object obj) {
        // Both branches open CommentActivity with a CommentInfo under "extar_reply". The branches
        // differ only in the comment type, COMPLAINT or REPAIR.
        stateType = ((ComplainInfo) obj).getBstype();
        switch (stateType) {
            case COMPLAIN:
                Bundle bundle = new Bundle();
                CommentInfo replyInfo = new CommentInfo();
                replyInfo.setType(GlobalEnums.CommentType.COMPLAINT.toString());
                // The id is read from dataList at position, not from obj.
                replyInfo.setId(dataList.get(position).getID());
                bundle.putSerializable("extar_reply", replyInfo);
                this.openActivityWithBundle(CommentActivity.class, bundle);
                break;
            case MAINTENANCE:
                Bundle commentArgs = new Bundle();
                CommentInfo replyTarget = new CommentInfo();
                replyTarget.setType(GlobalEnums.CommentType.REPAIR.toString());
                replyTarget.setId(dataList.get(position).getID());
                commentArgs.putSerializable("extar_reply", replyTarget);
                this.openActivityWithBundle(CommentActivity.class, commentArgs);
                break;
        }

    }

    @Override
    protected final void initView() {
        Bundle bundle = this.getArguments();
        // Reads an int under "extra_user_complain" and maps it to a tab type. This needs the
        // arguments bundle to be set.
        tabType = GlobalEnums.BsServiceTabType.enumOf(bundle.getInt("extra_user_complain"));
    }

    @Override
    protected final void initData() {
        ptrFrame = (PtrClassicFrameLayout) this.getView(R.id.rotate_header_list_view_ptr_frame);
        statusView = (DataStatusView) this.getView(R.id.data_status_view);
        // The status view is linked to the refresh frame, which holds the list, and calls back
        // here on reload.
        statusView.setDataView(ptrFrame);
        statusView.setCallback(this);
        listView = (ListView) this.getView(R.id.lv);
        listView.setOnItemClickListener(this);
        adapter = new ComplainAdapter(this.context, dataList);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        ptrFrame.setEnabledNextPtrAtOnce(true);
        // The refresh and load-more handlers each get this fragment.
        ptrFrame.setPtrHandler(new ServiceListRefreshHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) this.getView(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new ServiceListLoadMoreHandler(this));
    }

    @Override
    protected final void initListener() {
        // Kept in a field, but the query built in requestData does not use it.
        neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
        requestData(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.fragment_bs_service_list;
    }

    @Override
    protected final void initLogic() {
        complainLogic = LogicManager.getLogicByClass(MineApi.class);
        propertyLogic = LogicManager.getLogicByClass(PropertyService.class);
    }

    @Override
    public void onDestroy() {
        // Cancels the latest tagged request before teardown.
        this.complainLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped record's bstype picks the detail screen. The whole record is passed under
        // "extra_user_complain".
        stateType = dataList.get(position).getBstype();
        switch (stateType) {
            case COMPLAIN:
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_user_complain", dataList.get(position));
                this.openActivityWithBundle(ComplainDetailActivity.class, bundle);
                break;
            case MAINTENANCE:
                Bundle detailArgs = new Bundle();
                detailArgs.putSerializable("extra_user_complain", dataList.get(position));
                this.openActivityWithBundle(MaintenanceDetailActivity.class, detailArgs);
                break;
        }
    }

    @Override
    public void onReloadData(View v) {
        // Reload from the error state starts over as INIT, resetting flags and showing the loading
        // state.
        requestData(GlobalEnums.DataReqType.INIT);
    }
}
