/*
 * Lists the current user's issued vouchers in pages of 10 and lets one be picked and returned to
 * the caller. onCreate wires the views and the refresh and load-more handlers, then starts an INIT
 * request. requestChits builds each page query, and handleMessage applies the responses, using the
 * inherited flags field as the count of pages loaded so far. Tapping a row shows that voucher;
 * confirm returns it with RESULT_OK, and clear replaces it with an empty ChitInfo.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.mine.data.model.ChitInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.mine.adapter.ChitAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代金券列表页
 */
public class UseChitActivity extends BasicActivity implements AdapterView.OnItemClickListener, ReloadCallback {

    /**
     * Package-visible list that shows chitList through chitAdapter; a row tap selects the voucher
     * at that position.
     */
    ListView chitListView;

    private EditText chitIdEdit;

    private Button deductButton, clearButton, confirmButton;

    private ChitAdapter chitAdapter;

    /**
     * The same list object is handed to chitAdapter. INIT and REFRESH results replace its
     * contents, and MORE results are appended.
     */
    private List<ChitInfo> chitList = new ArrayList<>();

    /**
     * Null until a row is tapped or clear is pressed; clear sets a blank ChitInfo here, not null.
     */
    private ChitInfo selectedChit;

    /**
     * Package-visible; handleMessage calls refreshComplete on it when a REFRESH response or
     * failure arrives.
     */
    PtrClassicFrameLayout refreshLayout;

    /** 数据状态视图 */
    private DataStatusView dataStatusView;

    /** 加载更多容器 */
    private LoadMoreListViewContainer loadMoreContainer;

    /** 查询条件 */
    private QueryInfo queryInfo;

    private MineApi chitLogic;

    private String userKey;

    @Override
    protected final void initLogic() {
        // Every request and cancel in this activity goes through this MineApi instance, which is
        // fetched from LogicManager by its class.
        chitLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chit_use);
        //返回按钮
        getView(R.id.goBack).setOnClickListener(this);
        //头部标题
        ((TextView) getView(R.id.title)).setText("\u6211\u7684\u4ee3\u91d1\u5238");
        chitIdEdit = (EditText) getView(R.id.id);
        deductButton = (Button) getView(R.id.deduction);
        confirmButton = (Button) getView(R.id.confirmChit);
        confirmButton.setOnClickListener(this);
        clearButton = (Button) getView(R.id.clearDeduction);
        clearButton.setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptrLayout);
        dataStatusView = (DataStatusView) getView(R.id.dsv);
        //设置数据视图
        dataStatusView.setDataView(refreshLayout);
        //设置回调
        dataStatusView.setCallback(this);
        chitListView = (ListView) getView(R.id.chitList);
        chitListView.setOnItemClickListener(this);
        chitAdapter = new ChitAdapter(this, chitList);
        chitListView.setAdapter(chitAdapter);
        //允许立即进行下一次下拉刷新
        refreshLayout.setEnabledNextPtrAtOnce(true);
        //设置刷新持有器
        refreshLayout.setPtrHandler(new UseChitRefreshHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadMore);
        // The default footer shows the load-more, no-more and error states that handleMessage sets
        // through loadMoreFinish and loadMoreError.
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new UseChitLoadMoreHandler(this));
        //显示加载中
        requestChits(GlobalEnums.DataReqType.INIT);

    }

    /**
     * 按请求类型加载代金券列表
     * @param dataReqType 请求类型
     */
    void requestChits(GlobalEnums.DataReqType dataReqType) {

        // A new timestamp for each call; it is stored on the activity and passed as the first
        // argument to getChitList.
        startTime = String.valueOf(System.currentTimeMillis());
        //先取消前一次请求
        chitLogic.cancelRequest(tag);
        // flags holds the number of pages already loaded; this value stays as the page number only
        // if the type matches no case below.
        int pageNo = flags;
        switch (dataReqType) {
            //刷新和初始化加载，页码从第一页开始
            case REFRESH:
            case INIT:
                pageNo = 1;
                // INIT also resets flags and shows the loading view. REFRESH keeps the list
                // visible, and its flags reset waits for the response in handleMessage.
                if (dataReqType == GlobalEnums.DataReqType.INIT) {
                    flags = 0;
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                } else {
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                }
                break;
            //加载更多，页码加一
            case MORE:
                // After two loaded pages flags is 2, so this asks for page 3. flags grows only
                // when a non-empty page comes back.
                pageNo= flags  + 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                break;
        }
        //设置查询条件
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNo);
        // handleMessage compares the returned count with this size of 10 to decide whether more
        // pages may exist.
        queryInfo.setPageSize(10);
        Map<String, String> keyMap = new HashMap<>();
        // The query is limited to the current session user's vouchers with status issued.
        keyMap.put("memberId", UserSession.getInstance().getUserID());
        keyMap.put("status", "issued");
        queryInfo.setKeyMap(keyMap);
        //加载数据
        tag = chitLogic.getChitList(startTime, userKey, dataReqType, queryInfo);

    }

    @Override
    public void onReloadData(View view) {
        // Reloading from the empty or error view starts over as INIT, which resets flags to 0 and
        // shows the loading state.
        requestChits(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // In the success case respInfo is read without a null check, while the failure case below
        // checks it first.
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            //请求代金券列表
            case 1610612779:
                // REFRESH resets the page count before counting, so a refreshed first page leaves
                // flags at 1.
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    //下拉刷新重置页码
                    flags = 0;
                    refreshLayout.refreshComplete();
                }
                List<ChitInfo> chits = (List<ChitInfo>) respInfo.getData();
                // Only a non-empty page advances flags and changes the list; an empty page leaves
                // flags unchanged.
                if (CollectionUtils.isNotEmpty(chits)) {
                    //设置当前页
                    flags++;
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT ||
                            respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        chitList.clear();
                    }
                    chitList.addAll(chits);
                    chitAdapter.setList(chitList);
                    // Another load-more is offered only after a full page: 10 items keep paging
                    // open, and 7 items end it.
                    loadMoreContainer.loadMoreFinish(false, chits.size() >= 10);
                    //通知数据状态视图更改数据状态
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    // Empty INIT or REFRESH results clear the list and show the empty view. An
                    // empty MORE result only tells the footer there is nothing more.
                    switch (respInfo.reqDataType) {
                        case REFRESH:
                        case INIT:
                            chitList.clear();
                            chitAdapter.setList(chitList);
                            //显示数据为空视图
                            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                    }
                }
                break;
            //代金券加载失败
            case 1610612780:
                //显示请求失败
                if (respInfo != null) {
                    switch (respInfo.reqDataType) {
                        case REFRESH:
                        case INIT:
                            // A failed REFRESH still resets flags and closes the header. Failed
                            // INIT and REFRESH both clear the list and show the error view with
                            // respInfo.
                            if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            chitList.clear();
                            chitAdapter.setList(chitList);
                            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                            break;
                        case MORE:
                            // A failed MORE leaves the list and flags unchanged, so the next
                            // load-more asks for the same page again.
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.confirmChit:
                // When this check on selectedChit fails, a toast is shown instead and the activity
                // stays open.
                if (CollectionUtils.isNotEmpty(selectedChit)) {
                    intent = new Intent();
                    // putExtra only accepts a ChitInfo here if it is Parcelable or Serializable;
                    // the caller reads it back under extra_chit_info.
                    intent.putExtra("extra_chit_info", selectedChit);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showDefaultToast(this, "\u65e0\u4ee3\u91d1\u5238\u4fe1\u606f");
                }
                break;
            case R.id.clearDeduction:
                // Clear installs a blank ChitInfo, and showChit then displays that blank object's
                // id and par value.
                selectedChit = new ChitInfo();
                showChit(selectedChit);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes straight into chitList, which is valid because no header
        // views are added to chitListView here.
        selectedChit = chitList.get(position);
        showChit(selectedChit);
    }

    private void showChit(ChitInfo info) {
        // Writes the voucher id into the edit field and builds the deduction label from a fixed
        // prefix, the par value and a fixed suffix.
        chitIdEdit.setText(info.getId());
        deductButton.setText("\u62b5\u6263" + String.valueOf(info.getParValue()) + "\u5143");
    }

}
