/*
 * Shows a paged, pull-to-refresh list of products for one category, whose id comes from the "id"
 * argument, and forwards add-to-cart taps to the host activity. queryShops stamps each request
 * with a fresh requestId, and pageNumber tracks the pages loaded. handleMessage takes only replies
 * whose business type equals this categoryId and whose invoker equals requestId, then updates the
 * shared goods list, the paging count and the status views. Tapping an item opens the product
 * screen, and the status view's reload restarts from page 1.
 */
package cn.albeza.community.ui.life.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.life.adapter.GoodsAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class OnlineShopFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener,
        ItemActionListener, ReloadCallback {
    private String categoryId;
    private ShopApi goodsLogic;
    /**
     * Shared with the adapter from initData on; replies change it in place and hand it back
     * through setList.
     */
    private List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
    private GoodsAdapter goodsAdapter;
    private QueryInfo queryInfo;
    /**
     * Null unless the host activity implements ShopCartListener.
     */
    private ShopCartListener cartListener;
    ListView listView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView dataStatusView;
    /**
     * Replaced on every queryShops call; a reply whose invoker differs belongs to a superseded
     * query.
     */
    String requestId;
    /**
     * Pages loaded so far; for example, the first non-empty INIT reply makes it 1, and the next
     * MORE request asks for page 2.
     */
    int pageNumber;

    @Override
    protected final void initView() {
        categoryId = getArguments().getString("id");
    }

    @Override
    protected final void initData() {
        listView = (ListView) getView(R.id.oi_bmwf_lv_goods);
        listView.setOnItemClickListener(this);
        goodsAdapter = new GoodsAdapter(context, goods);
        goodsAdapter.setCallback(this);
        listView.setAdapter(goodsAdapter);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_container);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new ShopPtrHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.lmlv_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new ShopLoadMoreListener(this));

        dataStatusView = (DataStatusView) getView(R.id.dsv_content);
        dataStatusView.setDataView(listView);
        dataStatusView.setCallback(this);
    }

    @Override
    protected final void initListener() {
        queryShops(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.aw_layout_online_goods_fragment;
    }

    /**
     * 请求商品列表
     */
    void queryShops(GlobalEnums.DataReqType type) {
        // Stays 1 for INIT and REFRESH; MORE uses pageNumber + 1, and any other type asks again
        // for page pageNumber.
        int pageNo = 1;
        requestId = String.valueOf(System.currentTimeMillis());
        // Runs while tag still holds the previous query's handle, which the call at the end of
        // this method replaces.
        goodsLogic.cancelRequest(tag);
        switch (type) {
            case INIT:
                pageNumber = 0;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
                pageNo = pageNumber + 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                pageNo = pageNumber;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNo);
        // Page size 10 matches the ">= 10" test in handleMessage, so change both together.
        queryInfo.setPageSize(10);
        HashMap<String, String> map = new HashMap<String, String>();
        // Sort and catalog are fixed values; only categoryId and the current company vary between
        // requests.
        map.put("Sort", "LATEST_SHELVES");
        map.put("storeId", "");
        map.put("catalogId", "200");
        map.put("categoryId", categoryId);
        map.put("productName", "");
        map.put("companyId", getCurCompanyId());
        queryInfo.setKeyMap(map);
        // categoryId is passed to getGoodsList directly as well as inside the key map.
        tag = goodsLogic.getGoodsList(requestId, categoryId, type, queryInfo);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!lazyLoaded) { return; }
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 1610612749:
                // Replies for another category are ignored before the invoker check, and so is
                // every reply when this fragment has no category.
                if (respInfo == null || StringUtils.isEmpty(categoryId)
                        || !categoryId.equals(respInfo.getBusinessType())) { return; }
                if (!requestId.equals(respInfo.getInvoker())) { return; }
                // REFRESH sets pageNumber to 0 first, so the increment below leaves it at 1; the
                // refresh header is released even when the reply is empty.
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    pageNumber = 0;
                    refreshLayout.refreshComplete();
                }
                List<GoodsInfo> items = (ArrayList<GoodsInfo>) respInfo.getData();
                if (CollectionUtils.isNotEmpty(items)) {
                    pageNumber += 1;
                    // INIT and REFRESH replace the goods, while MORE appends; for example, 10
                    // loaded items plus a MORE page of 3 gives 13.
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                            || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        goods.clear();
                    }
                    goods.addAll(items);
                    goodsAdapter.setList(goods);
                    // 10 or more items keep load-more open and fewer close it, so a final page of
                    // exactly 10 leads to one more MORE request that comes back empty.
                    loadMoreContainer.loadMoreFinish(false, items.size() >= 10);
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    // Empty INIT or REFRESH replies show the empty state with the goods-empty
                    // text; an empty MORE reply just ends load-more.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            goods.clear();
                            goodsAdapter.setList(goods);
                            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                            dataStatusView.setEmptyMessage(getString(R.string.txt_goods_empty));
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // The same filters apply here. A failed INIT or REFRESH empties the list and shows the
            // error state, while a failed MORE keeps the loaded goods and flags the footer.
            case 1610612750:
                if (respInfo == null || StringUtils.isEmpty(categoryId)
                        || !categoryId.equals(respInfo.getBusinessType())) { return; }
                if (!requestId.equals(respInfo.getInvoker())) { return; }
                switch (respInfo.reqDataType) {
                    case INIT:
                    case REFRESH:
                        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                            pageNumber = 0;
                            refreshLayout.refreshComplete();
                        }
                        goods.clear();
                        goodsAdapter.setList(goods);
                        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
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
    protected final void initLogic() {
        goodsLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ShopCartListener leaves cartListener null, so add-to-cart
        // taps are ignored.
        if (activity instanceof ShopCartListener) {
            cartListener = (ShopCartListener) activity;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the query that tag still refers to before the fragment is destroyed.
        goodsLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void doItemAcion(View view, int groupPosition, int childPosition, Object model) {
        if (cartListener != null) {
            // The model is cast to GoodsInfo and passed on together with the tapped view.
            cartListener.addToShopCart(view, (GoodsInfo) model);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped GoodsInfo itself, found by its position in goods, is put in the bundle under
        // this key.
        bundle.putSerializable("extra_onlineshop_goods_id", goods.get(position));
        openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
    }

    @Override
    public void onReloadData(View view) {
        // Works like the first load: INIT resets paging and shows the loading state.
        queryShops(GlobalEnums.DataReqType.INIT);
    }
}
