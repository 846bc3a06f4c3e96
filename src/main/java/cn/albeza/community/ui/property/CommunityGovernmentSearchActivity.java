/*
 * Searches community government notices by keyword and shows them in a paged list with
 * pull-to-refresh and load-more. A search key press stores the keyword in lastKeyword and calls
 * requestData. requestData builds a QueryInfo for the first or next page, sends it through
 * PropertyService, and keeps the returned tag so the request can be cancelled. Replies come back
 * through handleMessage, which ignores a success reply stamped with an older startTime, then
 * replaces or appends items and updates the status view and load-more footer. The inherited flags
 * counter holds the number of pages loaded so far, and requestData uses it to pick the next page
 * number.
 */
package cn.albeza.community.ui.property;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.CommunityGovernmentInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.property.adapter.CommunityGovernmentAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区政务-列表搜索页面
 */

public class CommunityGovernmentSearchActivity extends BasicActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener,
        ItemActionListener,
        ReloadCallback {

    ListView listView;//列表
    private EditText searchEdit;//搜索框

    private CommunityGovernmentAdapter adapter;
    /**
     * Rebuilt from scratch on every request, so no paging or filter values carry over from the
     * previous query.
     */
    private QueryInfo queryInfo;//查询信息
    /**
     * Read from the session once in onCreate; when it is empty, requestData sends the query
     * without any filter keys.
     */
    private NeighborhoodInfo neighborhoodInfo;//小区信息
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    private DataStatusView statusView;//状态

    /**
     * The keyword last submitted from the search box; it stays null until the first search and is
     * compared ignoring case to skip repeated searches.
     */
    private String lastKeyword;//搜索框搜索信息

    private PropertyService communityService;//社区服务

    /**
     * Backing list handed to the adapter; handleMessage clears it on INIT and REFRESH results and
     * appends to it on MORE results.
     */
    private List<CommunityGovernmentInfo> items = new ArrayList<CommunityGovernmentInfo>();

    @Override
    protected final void initLogic() {
        // requestData and onDestroy both call this service, so it must be resolved before either
        // of them runs.
        communityService = LogicManager.getLogicByClass(PropertyService.class);
    }

    /**
     * 请求数据
     *
     * @param reqType
     */
    void requestData(GlobalEnums.DataReqType reqType) {

        // Each request gets a fresh timestamp as its invoker; handleMessage accepts a success
        // reply only when the reply's invoker equals this value, so a late reply from a superseded
        // request is dropped.
        startTime = String.valueOf(System.currentTimeMillis());

        // Cancels whatever request the stored tag points to, so only one list request is in flight
        // at a time.
        communityService.cancelRequest(tag);//取消之前相同的网络请求

        // Defaults to the number of pages already loaded, which MORE then increments; for example,
        // after two successful pages flags is 2, so MORE asks for page 3.
        int pageNum = flags;

        switch (reqType) {
            case INIT:
                // Resetting the counter means the first successful reply sets it to 1.
                flags = 0;//初始化
                pageNum = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
                pageNum++;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:
                // REFRESH leaves flags alone here; handleMessage resets it to 0 when the refresh
                // reply arrives and then counts that page.
                pageNum = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case NONE:
                // NONE only shows the empty state; the check below skips sending any request.
                statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                break;
            default:
                break;
        }

        if (reqType != GlobalEnums.DataReqType.NONE) {
            queryInfo = new QueryInfo();

            queryInfo.setPageNumber(pageNum);
            // handleMessage also uses 15 as the page size: a reply with fewer rows than this turns
            // load-more off.
            queryInfo.setPageSize(15);
            queryInfo.setOrderBy("dateUpdated");
            queryInfo.setOrderType("desc");//按照更新时间排序，按page

            Map<String, String> params = new HashMap<String, String>();
            // The property, community, status, title and type filters are only sent when a
            // community is selected in the session.
            if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
                params.put("wyNo", neighborhoodInfo.getComapyanyId());//物业公司ID
                params.put("xqNo", getCurNeighborhoodId());//小区ID
                params.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));//状态
                // The title filter is the last keyword sent, so MORE and REFRESH stay on the same
                // search even if the box has been edited since.
                params.put("title", lastKeyword != null ? lastKeyword : searchEdit.getText().toString().trim());
                params.put("type", GlobalEnums.ActivityType.COMMUNITY.getVal());
            }

            queryInfo.setKeyMap(params);
            // Keeps the tag so the next requestData call or onDestroy can cancel this request.
            tag = communityService.getCommunityGovernmentlist(startTime, reqType, queryInfo);
        }
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_government);

        ((TextView) getView(R.id.tv_actionbar_title)).setText("\u641c\u7d22");

        listView = (ListView) getView(R.id.lv_solution_data);
        searchEdit = (EditText) getView(R.id.et_search_text);
        // Searching runs only from the keyboard's search action, not on each text change.
        searchEdit.setOnEditorActionListener(this);

        adapter = new CommunityGovernmentAdapter(this, items);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        getView(R.id.iv_actionbar_back).setOnClickListener(this);//返回
        getView(R.id.tv_clear).setOnClickListener(this);//清除
        listView.setOnItemClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.boonPtrLayout);

        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new CommunityGovernmentSearchPtrHandler(this));

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.lyLayoutLoadmore);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new CommunityGovernmentSearchLoadMoreListener(this));

        statusView = (DataStatusView) getView(R.id.defaultStateView);
        // The status view swaps between its own loading, empty and error displays and the refresh
        // layout, and routes reload taps to onReloadData.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
        statusView.setEmptyMessage(getString(R.string.load_empty_2));
        statusView.setErrorMessage(getString(R.string.load_error));

        neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();

        adapter = new CommunityGovernmentAdapter(this, items);
        listView.setAdapter(adapter);

        // Starts in the empty state; nothing is fetched until the user submits a search.
        statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 销毁时取消请求
     */
    @Override
    protected void onDestroy() {
        communityService.cancelRequest(tag);
        super.onDestroy();
    }

    /**
     * 搜索框回车事件
     *
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//输入框点击回车搜索
            String key = searchEdit.getText().toString().trim();
            if (StringUtils.isNotEmpty(key)) {
                KeyboardUtils.hideKeyboard(this);
                // A search that matches the previous keyword, ignoring case, sends nothing; for
                // example, "Park" after "park" leaves the list as it is.
                if (!key.equalsIgnoreCase(lastKeyword)) {//相同的搜索不需要再次重新请求
                    lastKeyword = key;
                    if (StringUtils.isNotEmpty(lastKeyword)) {
                        requestData(GlobalEnums.DataReqType.INIT);
                    } else {
                        requestData(GlobalEnums.DataReqType.NONE);
                    }
                }
            }
            // Any search action returns true, even with an empty box, so the keyboard action is
            // consumed here.
            flag = true;
        }
        return flag;

    }

    /**
     * 列表item项点击
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // The detail page opens only for items with a non-empty ID; the whole item is passed as a
        // Serializable under the key that the detail activity reads.
        if (CollectionUtils.isNotEmpty(items.get(i).getId())) {//正确的消息ID,信息不为空
            bundle.putSerializable("extra_communitygovernment_info", items.get(i));//社区政务信息
            openActivityWithBundle(CommunityGoverrnDetailActivity.class, bundle);
        }
    }

    /**
     * 空实现
     *
     * @param v
     * @param position
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void doItemAcion(View v, int position, int groupPosition, Object childPosition) {

    }

    /**
     * 出错后重新加载
     *
     * @param v
     */
    @Override
    public void onReloadData(View v) {

        // Reload only acts in the error state and when the box is non-empty; requestData then
        // filters by lastKeyword if it is set, not by the box text.
        if (statusView.getDataStatus() == GlobalEnums.DataStatusType.ERROR) {//状态为错误状态
            String newKeyword = searchEdit.getText().toString().trim();
            if (!StringUtils.isNEmpty(newKeyword)) {//刷新的时候，搜索框内容不为空
                requestData(GlobalEnums.DataReqType.INIT);
            }
        }
    }

    /**
     * 异步加载回调
     *
     * @param msg
     */
    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);

        RespInfo respInfo = getRespInfo(msg);

        switch (msg.what) {
            case 1342177315://获取社区政务列表
                // A success reply is applied only if it belongs to the most recent request, which
                // is matched by its startTime stamp.
                if (respInfo != null && startTime.equals(respInfo.getInvoker())) {

                    if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        // Resetting before the increment below means a refreshed first page leaves
                        // flags at 1.
                        flags = 0;
                        refreshLayout.refreshComplete();
                    }
                    List<CommunityGovernmentInfo> list = (List<CommunityGovernmentInfo>) respInfo.getData();

                    if (CollectionUtils.isNotEmpty(list)) {
                        flags++;
                        if ((respInfo.reqDataType == GlobalEnums.DataReqType.INIT) || (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH)) {//初始化与刷新清空列表
                            items.clear();
                        }
                        items.addAll(list);
                        adapter.setList(items);

                        // Load-more stays enabled only when a full page arrives; for example, 15
                        // rows keep it on and 9 rows end it.
                        loadMoreContainer.loadMoreFinish(false, list.size() >= 15);
                        statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                    } else {
                        // An empty INIT or REFRESH reply clears the list and shows the empty
                        // state; an empty MORE reply keeps the rows already loaded and marks the
                        // end of data.
                        switch (respInfo.reqDataType) {
                            case INIT:
                            case REFRESH:
                                items.clear();
                                adapter.setList(items);
                                statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                                showToast(R.string.load_empty);
                                break;
                            case MORE:
                                loadMoreContainer.loadMoreFinish(false, false);
                                break;
                        }
                    }
                }
                break;
            case 1342177316://获取社区政务列表 失败消息
                // Unlike the success branch, a failure is not matched against startTime, so it
                // applies to whichever request reports it.
                if (respInfo != null) {
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            items.clear();
                            adapter.setList(items);
                            statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                            break;
                        case MORE:
                            // A failed MORE keeps the loaded rows and only shows the error in the
                            // footer, so the user can try again.
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回键按下时发送返回消息
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Sends the empty message only on the first back press, not on key repeats, and then
            // lets the default back handling run.
            MessageManager.getInstance().sendEmptyMesage(20481);
        }
        return super.onKeyDown(keyCode, event);
    }

}
