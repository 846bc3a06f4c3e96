/*
 * Lists nearby merchants for the current neighborhood and company, ten per page, with
 * pull-to-refresh, load-more and a status view for loading, empty and error states. queryMerchants
 * cancels the request in flight, stamps a new startTime, sends the page query and keeps the
 * returned tag. handleMessage applies only replies whose invoker equals the latest startTime.
 * flags counts the pages loaded so far and sets the next page number. Tapping a row opens one of
 * two store screens depending on the merchant's rzStatus, and the row's call control shows a
 * confirm dialog before dialing.
 */
package cn.albeza.community.ui.life.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.ConvenienceStoreCategoryActivity;
import cn.albeza.community.ui.life.ConvenienceStoreDetailActivity;
import cn.albeza.community.ui.life.adapter.MerchantListAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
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
 * 生活圈-便民商家
 */

public class LifeCircleMerchantFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {

    /**
     * 便民商家显示控制
     */
    private DataStatusView statusView;

    /**
     * 下拉刷新
     */
    PtrClassicFrameLayout refreshLayout;

    /**
     * 列表布局
     */
    ListView listView;

    /**
     * Shares the merchants list; setList is called with that same list after each change so the
     * rows are redrawn.
     */
    private MerchantListAdapter adapter;

    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * Cleared by INIT and REFRESH results and by their errors, and appended to by MORE results.
     */
    private List<MerchantInfo> merchants = new ArrayList<MerchantInfo>();
    /**
     * Rebuilt on every queryMerchants call and holds only the most recent query.
     */
    private QueryInfo queryInfo;

    /**
     * Set in initLogic and used by queryMerchants and onDestroy, so initLogic must run before
     * either.
     */
    private ShopApi storeLogic;

    /**
     * The confirm dialog currently shown, dismissed before a new one opens so at most one is
     * visible.
     */
    private Dialog dialog;
    /**
     * The number shown in the pending confirm dialog, read by choosePhone when the user confirms.
     */
    String phoneNumber;


    @Override
    protected final void initView() {

    }

    @Override
    protected final void initData() {

        // 获取ptr控件
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_frame);

        // 获取数据状态显示控件
        statusView = (DataStatusView) getView(R.id.dsv_priority_product);

        // 绑定刷新控件
        statusView.setDataView(refreshLayout);

        // 绑定重新加载回调
        statusView.setCallback(this);

        listView = (ListView) getView(R.id.lv_priority_product_data);
        listView.setOnItemClickListener(this);
        adapter = new MerchantListAdapter(context, merchants);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new MerchantPtrHandler(this));
        // load more container
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);

        // 设置加载更多监听
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new MerchantLoadMoreListener(this));

    }

    /**
     * The first load is triggered here, so queryMerchants relies on the views, adapter and storeLogic
     * already being set.
     */
    @Override
    protected final void initListener() {
        // 加载数据
        queryMerchants(DataReqType.INIT);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.fragment_priority_product;
    }

    @Override
    protected final void initLogic() {
        storeLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    public void onDestroy() {
        // Cancels the last request issued, by its tag, before the fragment is torn down.
        storeLogic.cancelRequest(tag);
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects positions outside the list, e.g. with 10 merchants any position of 10 or more
        // shows the error toast.
        if (CollectionUtils.isNotEmpty(merchants) && position < merchants.size()) {
            MerchantInfo info = merchants.get(position);
            // An empty merchant id also shows the error toast instead of opening a screen.
            if (CollectionUtils.isNotEmpty(info.getId())) {
                Bundle param = new Bundle();
                param.putString("extra_houskepping_store_id", info.getId());
                // Merchants whose rzStatus equals this fixed string open the category screen, and
                // every other merchant opens the detail screen.
                if ("已认证".equals(info.getRzStatus())) {
                    openActivityWithBundle(ConvenienceStoreCategoryActivity.class, param);
                } else {
                    openActivityWithBundle(ConvenienceStoreDetailActivity.class, param);
                }
            } else {
                showToast("商家信息错误!");
            }
        } else {
            showToast("商家信息错误!");
        }
    }

    /**
     * 加载数据
     *
     * @param reqType       请求数据方式
     */
    void queryMerchants(DataReqType reqType) {
        // The new timestamp supersedes any earlier request, because handleMessage ignores replies
        // whose invoker differs from it.
        startTime = String.valueOf(System.currentTimeMillis());
        storeLogic.cancelRequest(tag);

        // Starts from the number of pages already loaded.
        int goodSpecie = flags;

        // 数据加载方式
        switch (reqType) {
            case INIT:
                // INIT resets the page count now and always asks for page 1.
                flags = 0;
                goodSpecie = 1;
                // 设置加载中状态显示
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                // MORE asks for the page after those loaded, e.g. with flags at 2 it requests page
                // 3.
                goodSpecie++;
                // 设置正常显示状态
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                // REFRESH asks for page 1 but leaves flags untouched until the reply, where it is
                // reset to 0 and then counted up.
                goodSpecie = 1;
                // 设置正常显示状态
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(goodSpecie);
        // The page size of 10 must match the hasMore threshold in handleMessage.
        queryInfo.setPageSize(10);
        // Filter keys sent with the query; the merchant-type code is passed both here and directly
        // to queryAllStore.
        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("storeName", "");
        keyMap.put("optionId", "2600");
        keyMap.put("commId", getCurNeighborhoodId());
        keyMap.put("companyId", getCurCompanyId());
        keyMap.put("screening", "");
        keyMap.put("convenient", GlobalEnums.MerchantType.PERIPHERAL_MERCHANT.getCode());
        queryInfo.setKeyMap(keyMap);
        // The returned tag is kept so the next queryMerchants or onDestroy can cancel this request.
        tag = storeLogic.queryAllStore(GlobalEnums.MerchantType.PERIPHERAL_MERCHANT.getCode(), startTime, reqType, queryInfo);
    }


    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages arriving before the lazy load has happened are ignored.
        if (!this.lazyLoaded) {
            return;
        }
        RespInfo ri = getRespInfo(msg);
        switch (msg.what) {
            // 获取便民百货商家数据
            case 1610612761:
                // Replies from a cancelled or superseded request carry an older invoker and are
                // dropped here.
                if (ri != null && startTime.equals(ri.getInvoker())) {
                    // 下拉成功，停止刷新
                    if (ri.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        // Reset before the increment below, so a refresh that returns data leaves
                        // flags at 1.
                        flags = 0;
                        refreshLayout.refreshComplete();
                    }
                    List<MerchantInfo> infos = (List<MerchantInfo>) ri.getData();
                    // A null or empty page lands here.
                    if (!CollectionUtils.isNotEmpty(infos)) {
                        switch (ri.reqDataType) {
                            case INIT:
                            case REFRESH:
                                // 清空数据
                                merchants.clear();
                                adapter.setList(merchants);
                                // 设置空数据状态显示
                                statusView.setDataStatus(DataStatusType.EMPTY);
                                break;
                            case MORE:
                                // 停止加载更多
                                loadMoreContainer.loadMoreFinish(false, false);
                                break;
                        }
                    } else {
                        // 每读取完一页，flags增加1.
                        flags++;
                        // INIT and REFRESH replace the list, while MORE appends to it.
                        if (ri.reqDataType == GlobalEnums.DataReqType.REFRESH || ri.reqDataType == GlobalEnums.DataReqType.INIT) {
                            merchants.clear();
                        }
                        merchants.addAll(infos);
                        adapter.setList(merchants);
                        // 如果一页请求的数量小于每页请求的总数量，则认为没有更多数据了
                        boolean hasMore = infos.size() >= 10;
                        loadMoreContainer.loadMoreFinish(false, hasMore);
                        // 设置正常显示状态
                        statusView.setDataStatus(DataStatusType.NORMAL);
                    }
                }
                break;
            // Failure reply for the same request.
            case 1610612762:
                if (ri != null && startTime.equals(ri.getInvoker())) {
                    switch (ri.reqDataType) {
                        case INIT:
                        case REFRESH:
                            // 下拉失败，停止刷新
                            if (ri.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                // Reset so the next load-more after a failed refresh starts
                                // counting from page 1.
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            // 清空数据
                            merchants.clear();
                            adapter.setList(merchants);
                            // 设置错误状态显示
                            statusView.setDataStatus(DataStatusType.ERROR, ri);
                            break;
                        case MORE:
                            // 停止加载更多
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void doItemAcion(View v, int id, int position, Object item) {
        if (item != null) {
            MerchantInfo info = (MerchantInfo) item;
            String phone = info.getPhoneNumber();
            phoneNumber = merchants.get(position).getPhoneNumber();
            if (StringUtils.isNotEmpty(phone)) {
                // Dismisses any earlier confirm dialog before the new one is shown.
                DialogUtils.dimssDialog(dialog);
                dialog = DialogUtils.showConfirmDialog(context, getString(R.string.houskeeping_store_list_call),
                        phoneNumber, getString(R.string.common_text_lifecircle_cancel_btn),
                        getString(R.string.houskeeping_store_list_to_call),
                        new MerchantDialogListener(this));
            } else {
                showToast(R.string.common_text_unknown_error);
            }

        } else {
            showToast(R.string.common_text_unknown_error);
        }
    }

    /**
     * Dials the number of the merchant shown in the confirm dialog.
     */
    void choosePhone() {
        KeyboardUtils.dial(context, phoneNumber);
    }

    @Override
    public void onReloadData(View view) {
        // 加载数据
        queryMerchants(DataReqType.INIT);
    }

}
