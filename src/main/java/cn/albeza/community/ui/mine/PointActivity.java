/*
 * Shows the user's point balance and a paged list of point records, with pull-to-refresh and
 * load-more. loadPollen picks the page from the request kind and from flags, the count of pages
 * received so far. handleMessage applies the reply: the first record of a first page or refresh
 * carries the balance and is dropped from the list. PointRefreshHandler and PointLoadMoreListener
 * are given this activity, and the status view's reload callback restarts from the first page.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.mine.data.model.PollenInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.mine.adapter.PollenAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分页面
 */
public class PointActivity extends BasicActivity implements ReloadCallback {


    private TextView pointsView; //积分
    ListView listView; //列表
    PtrClassicFrameLayout refreshLayout; //松开刷新
    private LoadMoreListViewContainer loadMoreContainer; //加载更多视图
    private DataStatusView statusView;
    private PollenAdapter adapter;
    private MineApi logic;
    private List<PollenInfo> pollens = new ArrayList<PollenInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        getView(R.id.iv_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("我的蜂蜜");
        listView = (ListView) getView(R.id.lv_content); //列表
        pointsView = (TextView) getView(R.id.tv_pollen_count); //积分
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.fl_load_more); //加载更多
        // 使用默认的加载更多底部视图
        loadMoreContainer.useDefaultFooter();
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.fl_load_more_ptr_frame);//松开刷新
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new PointRefreshHandler(this));
        loadMoreContainer.setLoadMoreHandler(new PointLoadMoreListener(this));
        adapter = new PollenAdapter(this, pollens);
        listView.setAdapter(adapter);
        statusView = (DataStatusView) getView(R.id.dv_point); //数据状态提示框
        statusView.setDataView(refreshLayout); //设置数据view
        statusView.setCallback(this); //设置回调接口
        loadPollen(GlobalEnums.DataReqType.INIT); //初始化
    }

    /**
     * Cancels the last request started under tag, then sends a new one for 10 records and keeps
     * its returned tag for the next cancel. REFRESH and INIT ask for page 1, and INIT also resets
     * flags and shows the loading state. MORE asks for flags + 1. Example: after two pages have
     * loaded, flags is 2 and MORE requests page 3.
     */
    void loadPollen(DataReqType pType) {
        startTime = String.valueOf(System.currentTimeMillis());
        logic.cancelRequest(tag);//首先取消之前执行的同类接口请求
        int page = flags;
        switch (pType) {
            case REFRESH: //下拉刷新
                page = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE: //加载更多
                page = flags + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case INIT: //初始化
                flags = 0;
                page = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            // Any other request kind asks for page flags unchanged.
            default:
                break;
        }
        tag = logic.getPollen(pType, UserSession.getInstance().getUserID(), page, 10);
    }

    @Override
    protected final void initLogic() {
        logic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = getRespInfo(msg);
        switch (msg.what) {
            case 1879048217:
                // A refresh resets the page count here. Every non-empty reply then adds one, so
                // after a refresh flags is 1.
                if (resp.reqDataType == DataReqType.REFRESH) {
                    flags = 0;
                    refreshLayout.refreshComplete();
                }
                List<PollenInfo> info = (List<PollenInfo>) resp.getData(); //获取记录列表
                //1:如果存在,则先显示余额
                if (CollectionUtils.isNotEmpty(info)) {
                    flags = flags + 1;
                    if (resp.reqDataType == DataReqType.INIT
                            || resp.reqDataType == DataReqType.REFRESH) {
                        pollens.clear();
                        //1.1如果记录不为空
                        PollenInfo pollenInfo = info.get(0); //第一条记录为余额记录
                        if (CollectionUtils.isNotEmpty(pollenInfo)){
                            pointsView.setText(pollenInfo.getAfterBusinessPoint()); //设置显示积分;
                        }
                        // The balance row is removed before addAll, so it never appears among the
                        // listed records and the page-size check below sees one fewer record.
                        info.remove(0); //移除第一条
                    }
                    pollens.addAll(info);
                    adapter.setList(pollens);
                    // A full page means more may follow. The +1 makes up for the balance row
                    // removed from a first page. Example: 10 records, then 9 after removal, then 9
                    // + 1 = 10, so more is expected. A MORE page must hold 10 records to count as full.
                    loadMoreContainer.loadMoreFinish(false, info.size()
                            + (resp.reqDataType == DataReqType.MORE ? 0 : 1) >= 10);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    // An empty initial load or refresh resets the shown balance to 0; an empty
                    // MORE keeps it.
                    switch (resp.reqDataType) {
                        case INIT:
                        case REFRESH:
                            pointsView.setText("0");
                            pollens.clear();
                            adapter.setList(pollens);
                            statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                            break;
                        case MORE:
                            // An empty MORE reply ends loading more and leaves flags unchanged, so
                            // the next MORE asks for the same page again.
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1879048218:
                // A failed first load or refresh empties the list and shows the error state
                // carrying resp. A failed MORE keeps the records already shown and only marks the
                // footer as failed.
                if (resp != null) {
                    switch (resp.reqDataType) {
                        case REFRESH:
                        case INIT:
                            if (resp.reqDataType == DataReqType.REFRESH) {
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            pollens.clear();
                            adapter.setList(pollens);
                            statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
                            break;
                        case MORE:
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
               finish();
                break;
            default: //默认;
                break;
        }
    }

    @Override
    public void onReloadData(View view) {
        loadPollen(GlobalEnums.DataReqType.INIT);
    }
}
