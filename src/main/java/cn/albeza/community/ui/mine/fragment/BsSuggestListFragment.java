/*
 * Shows the member's suggestion list with pull-to-refresh and load-more, using the same paging
 * scheme as the service list. requestData queries by member id, the company id of the current
 * neighborhood and the SUGGEST type, ten items per page, through PropertyService. handleMessage
 * applies replies inline: one message code updates the list, status view and footer, and another
 * handles failures. Tapping a row opens MySuggestDetailActivity with that record.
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
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.mine.MySuggestDetailActivity;
import cn.albeza.community.ui.mine.adapter.ComplainAdapter2;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的意见或建议列表
 */
public class BsSuggestListFragment extends BasicLazyFragment implements
        AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {

    ListView listView;
    PtrClassicFrameLayout ptrFrame;
    private DataStatusView statusView;
    private LoadMoreListViewContainer loadMoreContainer;
    private PropertyService propertyLogic;
    private ComplainAdapter2 adapter;
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place.
     */
    private List<ComplainInfo> dataList = new ArrayList<>();
    /**
     * Set in initListener before the first request. requestData reads its company id, so it must
     * not be null by then.
     */
    private NeighborhoodInfo neighborhoodInfo;
    private QueryInfo queryInfo;

    void requestData(GlobalEnums.DataReqType type) {
        int lastFlags = 1;
        // The timestamp becomes the invoker token sent with the request.
        startTime = String.valueOf(System.currentTimeMillis());
        propertyLogic.cancelRequest(tag);
        switch (type) {
            case INIT:
                flags = 0;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case REFRESH:
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                // MORE asks for the page after the ones already loaded. For example, flags 1 gives
                // page 2, while INIT and REFRESH ask for page 1.
                lastFlags = flags + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                lastFlags = flags;
                break;
        }

        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(lastFlags);
        // Ten here matches the "data.size() >= 10" check that keeps load-more enabled.
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("memberid", UserSession.getInstance().getUserID());
        // Filters the list by the current neighborhood's company id.
        keyMap.put("wyNo", neighborhoodInfo.getComapyanyId());
        keyMap.put("type", GlobalEnums.ActivityType.SUGGEST.getVal());
        queryInfo.setKeyMap(keyMap);
        // The returned tag lets the next request and onDestroy cancel this one.
        tag = propertyLogic.getSuggestList(startTime, type, queryInfo); //意见建议
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Replies that arrive before lazy loading has finished are dropped.
        if (!this.lazyLoaded) {
            return;
        }
        RespInfo info = this.getRespInfo(msg);
        switch (msg.what) {
            case 1342177319:
                if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    // REFRESH zeroes flags before the increment below, so the refreshed page
                    // counts as page 1.
                    flags = 0;
                    this.ptrFrame.refreshComplete();
                }
                List<ComplainInfo> data = (List<ComplainInfo>) info.getData();
                if (CollectionUtils.isNotEmpty(data)) {
                    // flags only grows when a page brings at least one item.
                    flags++;
                    if (info.reqDataType == GlobalEnums.DataReqType.INIT || info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    adapter.setList(dataList);
                    // Load-more stays on only after a full page of 10. For example, 4 items end
                    // paging.
                    loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    // An empty first page shows the EMPTY state. An empty MORE page only stops the
                    // footer.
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
                break;
            case 1342177320://获取意见列表失败
                if (info != null) {
                    // A failed first page or refresh clears the list and shows the error state. A
                    // failed MORE only marks the footer as failed.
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
                break;
        }
    }

    /**
     * Item actions from the adapter are accepted and ignored.
     */
    @Override
    public void doItemAcion(View view, int action, int position, Object obj) {
    }

    @Override
    protected final void initView() {
    }

    @Override
    protected final void initData() {
        ptrFrame = (PtrClassicFrameLayout) this.getView(R.id.rotate_header_list_view_ptr_frame);
        statusView = (DataStatusView) this.getView(R.id.data_status_view);
        statusView.setDataView(ptrFrame);
        statusView.setCallback(this);
        listView = (ListView) this.getView(R.id.lv_suggest);
        listView.setOnItemClickListener(this);
        // The adapter gets this fragment as its callback, which points back to the empty
        // doItemAcion.
        adapter = new ComplainAdapter2(this.context, dataList);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        ptrFrame.setEnabledNextPtrAtOnce(true);
        // The refresh and load-more handlers each get this fragment.
        ptrFrame.setPtrHandler(new SuggestListRefreshHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) this.getView(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new SuggestListLoadMoreHandler(this));
    }

    @Override
    protected final void initListener() {
        // Must run before requestData, because the query reads the company id from this value.
        neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
        requestData(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.fragment_bs_suggest_list;
    }

    @Override
    protected final void initLogic() {
        propertyLogic = LogicManager.getLogicByClass(PropertyService.class);
    }

    @Override
    public void onDestroy() {
        // Cancels the latest tagged request before teardown.
        this.propertyLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The whole tapped record is passed under "extra_user_complain", the same key the service
        // list uses.
        bundle.putSerializable("extra_user_complain", dataList.get(position));
        this.openActivityWithBundle(MySuggestDetailActivity.class, bundle);
    }

    @Override
    public void onReloadData(View v) {
        // Reload after an error restarts from INIT with the loading state.
        requestData(GlobalEnums.DataReqType.INIT);
    }
}
