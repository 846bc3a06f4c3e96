/*
 * Shows a paged, pull-to-refresh list of question entries for the user's current neighborhood,
 * filtered by a question type taken from the fragment arguments. requestData builds a QueryInfo
 * and asks PropertyService for one page, stamping the call with a fresh startTime token.
 * handleMessage receives the reply and acts on it only when the reply's invoker equals that token;
 * it then replaces or appends to the shared items list and updates the status view and the
 * load-more footer. The inherited flags field counts the pages loaded so far and sets the next
 * page number. Tapping a row opens the detail screen for that entry.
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
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.property.data.model.SeekServiceInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.property.SeekServiceDetailActivity;
import cn.albeza.community.ui.property.adapter.SeekServiceAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListFragment extends BasicLazyFragment implements OnItemClickListener, ItemActionListener, ReloadCallback
{
    PtrClassicFrameLayout ptrFrame;
    private DataStatusView statusView;
    ListView listView;
    private LoadMoreListViewContainer loadMoreContainer;

    private SeekServiceAdapter adapter;
    private PropertyService seekServiceLogic;
    private String questionType; // 问题类型
    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced, and
     * each change is handed back through setList.
     */
    private List<SeekServiceInfo> items = new ArrayList<SeekServiceInfo>();// adapter
    private QueryInfo queryInfo;

    @Override
    protected final void initView()
    {
        // The fragment must be created with arguments; a missing key gives null, which requestData
        // then sends as the consultationType filter.
        questionType = getArguments().getString("extra_question_type");
    }

    @Override
    protected final void initData()
    {
        ptrFrame = (PtrClassicFrameLayout) getView(R.id.ptr_classic_frame);
        statusView = getView(R.id.data_status_view);
        // statusView switches between the loading, empty and error states and the ptrFrame data
        // view, and reports reload requests to this fragment.
        statusView.setDataView(ptrFrame);
        statusView.setCallback(this);

        listView = (ListView) getView(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The adapter wraps the items list that handleMessage edits, so both always show the same
        // rows.
        adapter = new SeekServiceAdapter(context, items);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        // A pull-down goes to the refresh handler and reaching the list end goes to the load-more
        // handler; each handler is given this fragment.
        ptrFrame.setEnabledNextPtrAtOnce(true);
        ptrFrame.setPtrHandler(new QuestionListRefreshHandler(this));
        loadMoreContainer = getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new QuestionListLoadMoreHandler(this));
    }

    @Override
    protected final void initListener()
    {
        // The first load shows the loading state and asks for page 1 with flags reset to 0.
        requestData(DataReqType.INIT);
    }

    @Override
    protected final int getContentLayoutId()
    {
        return R.layout.fragment_question_list;
    }

    @Override
    protected final void initLogic()
    {
        seekServiceLogic = LogicManager.getLogicByClass(PropertyService.class);
    }

    @Override
    protected final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Nothing below runs until lazyLoaded is set; the views it touches are assigned in
        // initData.
        if (!lazyLoaded)
            return;
        RespInfo resp = getRespInfo(msg);
        switch (msg.what)
        {
            // This message code forces a full reload from page 1.
            case 20481:
                requestData(DataReqType.INIT);
                break;
            case 1342177313:
                // Stale replies are dropped. Each requestData call replaces startTime, so only the
                // reply to the latest request carries a matching invoker.
                if (resp == null || !startTime.equals(resp.getInvoker()))
                    return;
                if (resp.reqDataType == DataReqType.REFRESH)
                {
                    // A refresh restarts paging: flags drops to 0 here and goes back to 1 below if
                    // the page has rows.
                    flags = 0;
                    ptrFrame.refreshComplete();
                }
                List<SeekServiceInfo> itemResult = (ArrayList<SeekServiceInfo>) resp.getData();
                if (CollectionUtils.isNotEmpty(itemResult))
                {
                    // Example with a page size of 10: a reply of 10 rows leaves the footer
                    // offering more, while 7 rows marks the end. After two full pages flags is 2,
                    // so the next MORE asks for page 3.
                    flags++;
                    if (resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH)
                        items.clear();
                    items.addAll(itemResult);
                    adapter.setList(items);

                    loadMoreContainer.loadMoreFinish(false, itemResult.size() >= 10);
                    statusView.setDataStatus(DataStatusType.NORMAL);

                }
                else
                {
                    // An empty page clears the list and shows the empty state for INIT or REFRESH.
                    // For MORE it keeps the loaded rows and closes the footer with no more data.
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
                // On failure, INIT or REFRESH discard the list, show the error state with resp and
                // close the footer. A failed MORE keeps the rows and reports the error in the
                // footer only.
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
        // The pending request is cancelled by its tag before the base teardown runs.
        seekServiceLogic.cancelRequest(tag);
        super.onDestroy();
    }

    void requestData(DataReqType reqType)
    {
        // This gives the request a new token, so replies to earlier requests no longer match in
        // handleMessage.
        startTime = String.valueOf(System.currentTimeMillis());
        // Any non-refresh request ends a running pull-to-refresh so its indicator does not stay
        // open.
        if (reqType != DataReqType.REFRESH && ptrFrame.isRefreshing())
            ptrFrame.refreshComplete();
        // Only one page request is kept in flight; the previous one is cancelled by its tag first.
        seekServiceLogic.cancelRequest(tag);
        // REFRESH also asks for page 1, like INIT, but leaves flags as they are until its reply
        // arrives. A request type not listed below uses flags itself as the page number.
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
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> keyMap = new HashMap<String, String>();
        NeighborhoodInfo neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
        // Filters are added only when a current neighborhood is known; otherwise the query carries
        // an empty key map.
        if (CollectionUtils.isNotEmpty(neighborhoodInfo))
        {
            keyMap.put("wyNo", neighborhoodInfo.getComapyanyId());
            keyMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
            keyMap.put("type", GlobalEnums.ActivityType.QUESTION.getVal());
            // 查询的问题类型
            keyMap.put("consultationType", questionType);
        }
        queryInfo.setKeyMap(keyMap);
        // The returned tag identifies this call for later cancelRequest calls.
        tag = seekServiceLogic.getSeekServicelist(startTime, reqType, queryInfo);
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
        // Only rows with a non-empty id open the detail screen, and the whole item is passed as a
        // serializable extra.
        if (CollectionUtils.isNotEmpty(items.get(position).getId()))
        {
            bundle.putSerializable("extra_seekservice_info", items.get(position));
            openActivityWithBundle(SeekServiceDetailActivity.class, bundle);
        }
    }
}
