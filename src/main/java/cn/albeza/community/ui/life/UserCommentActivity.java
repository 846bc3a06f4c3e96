/*
 * Shows a paged list of comments for one store, chosen by a store id from the launching intent.
 * loadComments builds a query of 10 items per page and asks ShopApi for it. handleMessage takes
 * the reply, ignores any whose invoker is not the latest startTime, and then fills, clears or
 * extends the list and sets the status view. Pull-to-refresh, load-more and the status view's
 * reload all call loadComments again with REFRESH, MORE or INIT, and flags counts the non-empty
 * pages loaded so far.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsCommentInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.adapter.GoodsCommentListAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户评价界面
 */
public class UserCommentActivity extends BasicActivity implements ReloadCallback {
    /**
     * refreshLayout and commentListView are package-visible because UserCommentRefreshHandler
     * reads them.
     */
    PtrClassicFrameLayout refreshLayout;
    ListView commentListView;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView dataStatusView;
    /**
     * Assigned in initLogic; it must be set before loadComments runs, because that method calls it
     * directly.
     */
    private ShopApi commentService;

    /**
     * The adapter gets this same list, which handleMessage clears and refills in place.
     */
    private List<GoodsCommentInfo> commentList = new ArrayList<>();
    private GoodsCommentListAdapter commentAdapter;
    /**
     * A new QueryInfo replaces this on every loadComments call.
     */
    private QueryInfo queryInfo;
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);
        ((TextView)getView(R.id.tv_sub_title)).setText("用户评价");
        commentListView = (ListView) getView(R.id.listview);
        commentAdapter = new GoodsCommentListAdapter(this, commentList);
        commentListView.setAdapter(commentAdapter);

        getView(R.id.iv_back).setOnClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new UserCommentRefreshHandler(this));

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new UserCommentLoadMoreHandler(this));

        dataStatusView = (DataStatusView) getView(R.id.data_status_view);
        // The status view swaps refreshLayout for its loading, empty and error states, and reload
        // requests come back through onReloadData.
        dataStatusView.setDataView(refreshLayout);
        dataStatusView.setCallback(this);

        // Without extras, or with a store id that isNEmpty accepts, no request is made and the
        // list stays empty.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            storeId = extras.getString("extra_houskepping_store_id");
            if (!StringUtils.isNEmpty(storeId)) {
                loadComments(DataReqType.INIT);
            }
        }
    }

    void loadComments(DataReqType type) {
        // startTime tags this request; handleMessage drops replies whose invoker differs, so only
        // the most recent call updates the screen.
        startTime = String.valueOf(System.currentTimeMillis());
        commentService.cancelRequest(tag); // 取消之前所有请求
        // 设置请求的各项参数
        int pageNumber = 1;
        // INIT asks for page 1 and resets flags; REFRESH also asks for page 1 but leaves flags
        // alone until its reply arrives; MORE asks for flags + 1, for example page 3 after two
        // pages.
        switch (type) {
            case INIT:
                flags = 0;
                dataStatusView.setDataStatus(DataStatusType.LOADING);
                break;
            case REFRESH:
                dataStatusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case MORE:
                pageNumber = flags + 1; // 加载下一页
                dataStatusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                // Any other type asks again for page flags, the last page counted.
                pageNumber = flags;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        // A page size of 10 matches the full-page test in handleMessage.
        queryInfo.setPageSize(10);
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        // storeType is always the CONVENIENCE_STORE feature value, whatever store the id names.
        map.put("storeType", String.valueOf(FeatureType.CONVENIENCE_STORE.getValue()));
        queryInfo.setKeyMap(map);
        commentService.getStoreCommentInfoList(type, startTime, queryInfo);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            case 1610612775: // 评价列表加载成功
                // Replies from requests that a newer one has replaced are ignored, so a late page
                // cannot overwrite newer results.
                if (startTime.equals(info.getInvoker())) {
                    if (info.reqDataType == DataReqType.REFRESH) {
                        // A refresh reply sets flags back to 0 before the page is counted, so a
                        // non-empty refresh leaves flags at 1.
                        flags = 0;
                        //停止刷新动作
                        refreshLayout.refreshComplete();
                    }
                    List<GoodsCommentInfo> comments = (List<GoodsCommentInfo>) info.getData();
                    if (CollectionUtils.isNotEmpty(comments)) {
                        // flags rises only for non-empty pages, which keeps MORE pointing at the
                        // next page not yet shown.
                        flags++;
                        // INIT and REFRESH replace the list, while MORE appends to it.
                        if (info.reqDataType == DataReqType.INIT || info.reqDataType == DataReqType.REFRESH) {
                            commentList.clear();
                        }
                        commentList.addAll(comments);
                        commentAdapter.setList(commentList);
                        // More is offered only when a full page came back: 10 items means another
                        // page may exist, while 7 means the end has been reached.
                        loadMoreContainer.loadMoreFinish(false, comments.size() >= 10);
                        dataStatusView.setDataStatus(DataStatusType.NORMAL);
                    } else {
                        // An empty first load or refresh shows the empty state; an empty MORE only
                        // tells the footer there is nothing further.
                        switch (info.reqDataType) {
                            case INIT:
                            case REFRESH:
                                commentList.clear();
                                commentAdapter.setList(commentList);
                                // 展示“空数据”界面
                                dataStatusView.setDataStatus(DataStatusType.EMPTY);
                                break;
                            case MORE:
                                loadMoreContainer.loadMoreFinish(false, false);
                                break;
                        }
                    }
                }
                break;
            case 1610612776: // 评价列表加载失败
                // On failure, INIT and REFRESH wipe the list and show the error state with the
                // response; a failed MORE keeps the loaded items and reports the error to the
                // footer.
                if (info != null && startTime.equals(info.getInvoker())) {
                    switch (info.reqDataType) {
                        case INIT:
                        case REFRESH:
                            // Only a refresh has its header open, so only that case resets flags
                            // and calls refreshComplete.
                            if (info.reqDataType == DataReqType.REFRESH) {
                                flags = 0;
                                //停止刷新动作
                                refreshLayout.refreshComplete();
                            }
                            commentList.clear();
                            commentAdapter.setList(commentList);
                            // 显示“加载出错”提示
                            dataStatusView.setDataStatus(DataStatusType.ERROR, info);

                            break;
                        case MORE:
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onReloadData(View reloadView) {
        // A reload from the status view starts over with INIT, which resets flags and shows the
        // loading state.
        loadComments(DataReqType.INIT);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogic() {
        // Looks up the ShopApi logic object from LogicManager by class; loadComments needs it for
        // both cancelRequest and the list request.
        commentService = LogicManager.getLogicByClass(ShopApi.class);
    }
}
