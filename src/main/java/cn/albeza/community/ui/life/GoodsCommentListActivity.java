/*
 * Shows a paged list of comments for one product, ten per page. onCreate wires a pull-to-refresh
 * frame, a load-more container and a status view, reads the product id from the intent extras and
 * starts an INIT request through requestComments, which uses the ShopApi instance set in
 * initLogic. Each request stamps the inherited startTime field with the current time, and
 * handleMessage accepts a reply only when its invoker equals the latest stamp, so replies to
 * superseded requests are dropped. The inherited flags counter holds the number of pages loaded so
 * far and picks the next page number.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsCommentInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.adapter.GoodsCommentAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评论列表
 */
public class GoodsCommentListActivity extends BasicActivity implements ReloadCallback {
    /**
     * 商品网络请求接口
     */
    private ShopApi goodsLogic;
    /**
     * 评论列表
     */
    private List<GoodsCommentInfo> commentList = new ArrayList<GoodsCommentInfo>();
    /**
     * 数据初始化或刷新view
     */
    PtrClassicFrameLayout refreshLayout;
    /**
     * 列表
     */
    ListView listView;
    /**
     * 加载更多容器控件
     */
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * 数据状态view
     */
    private DataStatusView statusView;
    /**
     * adapter
     */
    private GoodsCommentAdapter adapter;
    /**
     * 商品id
     */
    private String goodsId;
    /**
     * 数据查询info
     */
    private QueryInfo queryInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourshop_goodslist);

        ((TextView) getView(R.id.common_title_text)).setText("商品评论");
        listView = (ListView) getView(R.id.listview);
        // The adapter is built on the same commentList instance that handleMessage later clears,
        // fills and passes back through setList.
        adapter = new GoodsCommentAdapter(this, commentList);
        listView.setAdapter(adapter);

        getView(R.id.common_left).setOnClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.store_list_refresh_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new GoodsCommentListPtrHandler(this));

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.store_list_load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new GoodsCommentListLoadMoreListener(this));

        statusView = (DataStatusView) getView(R.id.data_status_view);
        statusView.setDataView(refreshLayout);
        // Registering this activity lets the status view call onReloadData, which restarts loading
        // from page one.
        statusView.setCallback(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, goodsId stays null and the request is sent with a null productId
            // value.
            goodsId = extras.getString("extra_onlineshop_goods_id");
        }

        requestComments(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected final void initLogic() {
        goodsLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_left:// 返回
                finish();
                break;
        }
    }

    /**
     * 获取商品评论列表
     * 
     * @param dataReqType
     */
    void requestComments(GlobalEnums.DataReqType dataReqType) {
        // Overwriting startTime here makes any reply still in flight for an earlier request fail
        // the invoker check in handleMessage.
        startTime = String.valueOf(System.currentTimeMillis());// 标记此次请求

        goodsLogic.cancelRequest(tag);

        // pageNumber starts as flags and is overwritten for INIT, MORE and REFRESH.
        int pageNumber = flags;
        switch (dataReqType) {
            case INIT:// 初始化请求
                flags = 0;
                pageNumber = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:// 加载更多
                // Example: after two non-empty pages flags is 2, so this asks for page 3.
                pageNumber = flags + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:// 下拉刷新
                // flags is not reset here; it is set to 0 when the refresh reply arrives, on
                // success or error.
                pageNumber = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        // The page size of 10 matches the size check in handleMessage that decides whether more
        // pages may exist.
        queryInfo.setPageSize(10);

        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("productId", goodsId);
        queryInfo.setKeyMap(keyMap);
        goodsLogic.getGoodsCommentList(startTime, dataReqType, queryInfo);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            // This branch reads the payload as a list of comments.
            case 1610612757:
                if (startTime.equals(info.getInvoker())) {
                    // Resetting flags before the increment below leaves it at 1 after a refresh,
                    // so the next MORE request asks for page 2.
                    if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        flags = 0;
                        refreshLayout.refreshComplete();
                    }

                    @SuppressWarnings("unchecked")
                    List<GoodsCommentInfo> tempList = (List<GoodsCommentInfo>) info.getData();
                    if (CollectionUtils.isNotEmpty(tempList)) {// 请求正常
                        flags++;

                        if (info.reqDataType == GlobalEnums.DataReqType.INIT
                                || info.reqDataType == GlobalEnums.DataReqType.REFRESH) {// 初始化
                            // INIT and REFRESH replace the list; MORE appends to it.
                            commentList.clear();
                        }
                        commentList.addAll(tempList);
                        adapter.setList(commentList);
                        // A full page keeps load-more enabled; for example, a reply of 7 comments
                        // gives hasMore false and stops further paging.
                        loadMoreContainer.loadMoreFinish(false, tempList.size() >= 10);
                        // 页面状态设置
                        statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                    } else {
                        // 没有数据，显示空界面
                        switch (info.reqDataType) {
                            case INIT:
                            case REFRESH:
                                commentList.clear();
                                adapter.setList(commentList);

                                // An empty first page shows the EMPTY state; an empty MORE reply
                                // only ends paging and keeps the rows already shown.
                                statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                                break;
                            case MORE:
                                loadMoreContainer.loadMoreFinish(false, false);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            // This branch sets the ERROR status for INIT and REFRESH requests and reports a
            // load-more error for MORE.
            case 1610612758:
                if (info != null && startTime.equals(info.getInvoker())) {
                    switch (info.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            // Clearing before showing the error keeps old rows from staying behind
                            // the error view.
                            commentList.clear();
                            adapter.setList(commentList);

                            statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, info);
                            break;
                        case MORE:
                            // A failed page load keeps the current list and flags, so retrying
                            // asks for the same page again.
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadData(View v) {
        requestComments(GlobalEnums.DataReqType.INIT);
    }
}
