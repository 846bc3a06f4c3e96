/*
 * Shows a paged, pull-to-refresh list of managerial report entries for the user's current
 * neighborhood, filtered by a report type taken from the fragment arguments. requestData builds a
 * QueryInfo with 15 rows per page and asks PropertyService for it, stamping the call with a fresh
 * startTime token. handleMessage accepts only the reply whose invoker equals that token. It then
 * replaces or appends to the items list shared with the adapter and updates the status view and
 * the load-more footer. The inherited flags field counts the pages loaded and sets the page number
 * for the next MORE request. Tapping a row opens the report detail screen.
 */
package cn.albeza.community.ui.property.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.ManagerialReportsInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.property.ManagerialReportsDetailActivity;
import cn.albeza.community.ui.property.adapter.ManagerialReportsAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportListFragment extends BasicLazyFragment implements OnItemClickListener, ItemActionListener, ReloadCallback
{
    PtrClassicFrameLayout ptrFrame;
    private DataStatusView statusView;
    ListView listView;
    private LoadMoreListViewContainer loadMoreContainer;

    private ManagerialReportsAdapter adapter;
    private PropertyService managerialReportsLogic;
    private String reportType;
    /**
     * The adapter holds this same list, so handleMessage clears and refills it in place and then
     * passes it back through setList.
     */
    private List<ManagerialReportsInfo> items = new ArrayList<ManagerialReportsInfo>();// adapter
    private QueryInfo queryInfo;

    @Override
    protected final void initView()
    {
        // The fragment needs arguments; a missing key yields null, which is then sent as the
        // reportType filter.
        reportType = getArguments().getString("extra_report_type");
    }

    @Override
    protected final void initData()
    {
        ptrFrame = (PtrClassicFrameLayout) getView(R.id.ptr_classic_frame);
        statusView = getView(R.id.data_status_view);
        // statusView shows loading, empty or error states in place of ptrFrame and sends reload
        // requests to onReloadData.
        statusView.setDataView(ptrFrame);
        statusView.setCallback(this);

        listView = (ListView) getView(R.id.report_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The adapter wraps the items list, so list edits in handleMessage show up once setList is
        // called.
        adapter = new ManagerialReportsAdapter(context, items);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        // A pull-down goes to the refresh handler and scrolling to the end goes to the load-more
        // handler; each handler is given this fragment.
        ptrFrame.setEnabledNextPtrAtOnce(true);
        ptrFrame.setPtrHandler(new ReportListRefreshHandler(this));
        loadMoreContainer = getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new ReportListLoadMoreHandler(this));
    }

    @Override
    protected final void initListener()
    {
        // The initial load shows the loading state and requests page 1 with flags set to 0.
        requestData(DataReqType.INIT);
    }

    @Override
    protected final int getContentLayoutId()
    {
        return R.layout.fragment_report_list;
    }

    @Override
    protected final void initLogic()
    {
        managerialReportsLogic = LogicManager.getLogicByClass(PropertyService.class);
    }

    @Override
    protected final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Messages are ignored until lazyLoaded is set; the views used below are assigned in
        // initData.
        if (!lazyLoaded)
            return;
        RespInfo resp = getRespInfo(msg);
        switch (msg.what)
        {
            // This message code reloads the list from page 1.
            case 536870933:
                requestData(DataReqType.INIT);
                break;
            case 1342177313:
                // Each requestData call sets a new startTime, so a reply to an older request fails
                // this check and is dropped.
                if (resp == null || !startTime.equals(resp.getInvoker()))
                    return;
                if (resp.reqDataType == DataReqType.REFRESH)
                {
                    // A refresh resets paging to 0; a non-empty reply then raises flags back to 1.
                    flags = 0;
                    ptrFrame.refreshComplete();
                }
                List<ManagerialReportsInfo> itemResult = (ArrayList<ManagerialReportsInfo>) resp.getData();
                if (CollectionUtils.isNotEmpty(itemResult))
                {
                    // Example with a page size of 15: a reply of 15 rows keeps the footer offering
                    // more, while 9 rows ends paging. After three full pages flags is 3, so MORE
                    // asks for page 4.
                    flags++;
                    if (resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH)
                        items.clear();
                    items.addAll(itemResult);
                    adapter.setList(items);

                    loadMoreContainer.loadMoreFinish(false, itemResult.size() >= 15);
                    statusView.setDataStatus(DataStatusType.NORMAL);

                }
                else
                {
                    // With no rows, INIT or REFRESH empty the list and show the empty state. MORE
                    // leaves the current rows and closes the footer with no more data.
                    switch (resp.reqDataType)
                    {
                        case INIT:
                        case REFRESH:
                            items.clear();
                            adapter.setList(items);
                            statusView.setDataStatus(DataStatusType.EMPTY);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1342177314:
                if (resp == null || !startTime.equals(resp.getInvoker()))
                    return;
                // A failed INIT or REFRESH clears the list, shows the error with resp and closes
                // the footer. A failed MORE only reports the error in the footer and keeps the
                // loaded rows.
                switch (resp.reqDataType)
                {
                    case INIT:
                    case REFRESH:
                        if (resp.reqDataType == DataReqType.REFRESH)
                        {
                            flags = 0;
                            ptrFrame.refreshComplete();
                        }
                        items.clear();
                        adapter.setList(items);
                        statusView.setDataStatus(DataStatusType.ERROR, resp);
                        loadMoreContainer.loadMoreFinish(false, false);
                        break;
                    case MORE:
                        loadMoreContainer.loadMoreError(0, "");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        // The in-flight request is cancelled before the base class tears down.
        managerialReportsLogic.cancelRequest(tag);
        super.onDestroy();
    }

    void requestData(DataReqType reqType)
    {
        // This gives the request a new token that handleMessage compares with each reply's
        // invoker.
        startTime = String.valueOf(System.currentTimeMillis());
        // A request other than REFRESH ends any visible pull-to-refresh.
        if (reqType != DataReqType.REFRESH && ptrFrame.isRefreshing())
            ptrFrame.refreshComplete();
        // The prior request is cancelled so at most one page load is pending.
        managerialReportsLogic.cancelRequest(tag);
        // INIT and REFRESH ask for page 1, and only INIT resets flags now. MORE asks for the page
        // after flags, and any unlisted type asks for page flags itself.
        int pageNum = 1;
        switch (reqType)
        {
            case INIT:
                flags = 0;
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                pageNum = flags + 1;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                pageNum = flags;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNum);
        queryInfo.setPageSize(15);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> keyMap = new HashMap<String, String>();
        NeighborhoodInfo neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
        // The neighborhood, status, report type and activity type filters are set only when a
        // current neighborhood exists. Without one, an empty key map is sent.
        if (CollectionUtils.isNotEmpty(neighborhoodInfo))
        {
            keyMap.put("wyNo", neighborhoodInfo.getComapyanyId());
            keyMap.put("xqNo", getCurNeighborhoodId());
            keyMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
            keyMap.put("reportType", reportType);
            keyMap.put("type", GlobalEnums.ActivityType.REPORT.getVal());
        }
        queryInfo.setKeyMap(keyMap);
        // The tag returned here is what onDestroy and the next requestData cancel.
        tag = managerialReportsLogic.getManagerialReportslist(startTime, reqType, queryInfo);
    }

    @Override
    public void onReloadData(View v)
    {
        requestData(DataReqType.INIT);
    }

    @Override
    public void doItemAcion(View v, int itemViewType, int action, Object param)
    {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle bundle = new Bundle();
        // The selected item must be non-empty before it is sent as a serializable extra to the
        // detail activity.
        if (CollectionUtils.isNotEmpty(items.get(position)))
        {
            bundle.putSerializable("extra_managerialreports_info", items.get(position));
            openActivityWithBundle(ManagerialReportsDetailActivity.class, bundle);
        }
    }
}
