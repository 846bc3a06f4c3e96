/*
 * Shows the current member's flea market comments as a paged list, with pull-to-refresh, load-more
 * and a status view for the loading, empty and error states. loadComments cancels any pending
 * request, works out a page number from the flags counter and the request type, and asks
 * CommonLogicApi for ten comments per page, ordered by dateUpdated descending. Responses arrive in
 * handleMessage, which replaces or extends the comment list, updates the status view and the
 * load-more footer, and counts non-empty pages in flags. A row's delete action goes through
 * doItemAcion, and a successful delete reloads the list from page one.
 */
package cn.albeza.community.ui.market;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.market.adapter.CommentAdapter;
import cn.albeza.community.utils.KeyboardUtils;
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
 * 跳蚤市场评论列表Activity
 */
public class FleaMarketCommentListActivity extends BasicActivity implements AdapterView.OnItemClickListener,
    ItemActionListener, ReloadCallback {
    ListView listView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView statusView;

    private CommentAdapter adapter;
    /**
     * This is the single list owned by this activity and handed to the adapter; responses clear
     * and refill it rather than replacing it.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private CommonLogicApi commentLogic;
    private QueryInfo queryInfo;

    private void loadComments(final GlobalEnums.DataReqType dataReqType) {
        this.startTime = String.valueOf(System.currentTimeMillis());
        // Any request still tracked under tag is cancelled before the new request's tag replaces
        // it below.
        this.commentLogic.cancelRequest(this.tag);

        // flags counts the non-empty pages received so far, so MORE asks for flags + 1; for
        // example, after two pages with data flags is 2 and the next request is for page 3. INIT
        // resets the counter at once, while REFRESH leaves it until its response arrives.
        int pageNo = this.flags;

        switch (dataReqType) {
            case INIT:
                this.flags = 0;
                pageNo = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                pageNo += 1;
                break;
            case REFRESH:
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                pageNo = 1;
                break;
            default:
                break;
        }

        // The page size of 10 is also the threshold handleMessage uses to decide whether more
        // pages may exist.
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNo);
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");

        Map<String, String> params = new HashMap<>();
        // The query filters by the logged-in member's id, the flea market type name and the normal
        // status value.
        params.put("memberId", UserSession.getInstance().getUserID());
        params.put("complaintType", GlobalEnums.FileType.FLEAMARKET.name());
        params.put("status", String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
        queryInfo.setKeyMap(params);
        queryInfo.setKeyMap(params);
        this.tag = commentLogic.getCommentInfoList(dataReqType, queryInfo);
    }

    /**
     * This static, package-visible entry point forwards to the private instance loader, so other
     * classes in this package can trigger a load with only an activity reference.
     */
    static void loadComments(final FleaMarketCommentListActivity activity, final GlobalEnums.DataReqType dataReqType) {
        activity.loadComments(dataReqType);
    }

    @Override
    protected final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = this.getRespInfo(msg);

        switch (msg.what) {
            case 268435473: {
                // A refresh restarts paging: flags is set to 0 here, and the increment below makes
                // it 1 when page one has data.
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    this.flags = 0;
                    refreshLayout.refreshComplete();
                }

                @SuppressWarnings("unchecked")
                List<CommentInfo> commentInfoList = (List<CommentInfo>) respInfo.getData();
                if (CollectionUtils.isNotEmpty(commentInfoList)) {
                    this.flags++;

                    // Page-one responses replace the list, while MORE responses are appended to
                    // it.
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                            || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        this.comments.clear();
                    }

                    this.comments.addAll(commentInfoList);
                    adapter.setList(this.comments);

                    // A page of 10 or more leaves load-more enabled, and a shorter page signals
                    // that no further data remains.
                    loadMoreContainer.loadMoreFinish(false, commentInfoList.size() >= 10);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);

                }
                else {
                    // An empty first page shows the empty state, while an empty later page only
                    // ends load-more and leaves the shown list alone.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            this.comments.clear();
                            adapter.setList(this.comments);
                            statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }

                break;
            }
            case 268435474: {
                if (null != respInfo) {
                    // A failure on page one clears the list and shows the error with the response
                    // details. A failed MORE keeps what was already loaded and marks only the
                    // footer as failed.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                this.flags = 0;
                                refreshLayout.refreshComplete();
                            }

                            this.comments.clear();
                            adapter.setList(this.comments);
                            statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                        default:
                            break;
                    }
                }

                break;
            }
            case 268435472:
                // Closes any progress dialog and shows the error carried by the response.
                this.dismissDialog();
                showErrorMsg(respInfo);
                break;
            // After a delete succeeds the list is emptied and reloaded from page one as a refresh.
            case 268435471:
                this.dismissDialog();
                ToastUtils.showDefaultToast(this, "删除成功");
                this.comments.clear();
                loadComments(GlobalEnums.DataReqType.REFRESH);
                break;
            default:
                break;
        }
    }

    @Override
    public void doItemAcion(final View view, final int viewId, final int position, final Object item) {
        switch (viewId) {
            // The delete action hides the keyboard, shows a progress dialog and sends a delete for
            // the comment's id. The item must be a CommentInfo, or the cast fails.
            case 16386: {
                KeyboardUtils.hideKeyboard(FleaMarketCommentListActivity.this);
                this.showDialogWithText("删除评论中");
                commentLogic.delCommonInfo(((CommentInfo) item).getId());
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final void initLogic() {
        commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back: //2131493855
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market_comment_list);

        ((TextView) getView(R.id.tv_title)).setText("消息");

        listView = (ListView) getView(R.id.lv_comments);

        adapter = new CommentAdapter(this, comments);
        // The adapter receives the current user id, and it reports row actions back to this
        // activity through setCallback(this).
        adapter.getUserId(UserSession.getInstance().getUserID());
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getView(R.id.btn_back).setOnClickListener(this);

        // 设置下拉刷新
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new FleaMarketCommentRefreshHandler(this));

        // 设置加载更多
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new FleaMarketCommentLoadMoreHandler(this));

        statusView = (DataStatusView) getView(R.id.status_view);
        // The status view wraps the refresh layout and calls back onReloadData, which restarts
        // loading with an INIT request.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);

        // 加载数据
        loadComments(GlobalEnums.DataReqType.INIT);
    }

    @Override
    public void onDestroy() {
        // The outstanding request is cancelled before the activity is torn down.
        commentLogic.cancelRequest(this.tag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

    }

    @Override
    public void onReloadData(View view) {
        loadComments(GlobalEnums.DataReqType.INIT);
    }

}
