/*
 * Shows a paged, pull-to-refresh list of convenience-service merchants for the current
 * neighborhood and company, and lets the user open a merchant's detail screen or phone it after
 * confirming. initData builds the list, refresh, load-more and status views, and initListener
 * sends the first query. queryServices stamps each request with a new requestId and tracks paging
 * through pageNumber. handleMessage accepts only the reply tagged with that id and rewrites the
 * shared merchants list, pageNumber and the view states from it. doItemAcion stores the chosen
 * number in phoneNumber before it shows the confirm dialog.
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
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.LifeCircleServiceDetailActivity;
import cn.albeza.community.ui.life.adapter.MerchantDistanceAdapter;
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

public class LifeCircleServiceFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener,
        ItemActionListener, ReloadCallback {
    private MineApi storeLogic;
    private ShopApi goodsLogic;
    /**
     * Backing list handed to the adapter when it is built; replies clear or append to it in place
     * and then pass it back through setList.
     */
    private List<MerchantInfo> merchants = new ArrayList<MerchantInfo>();
    private MerchantDistanceAdapter merchantAdapter;
    private QueryInfo queryInfo;
    /**
     * The confirm dialog currently shown, kept so that a later tap can dismiss it first.
     */
    private Dialog dialog;
    String phoneNumber;

    ListView listView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView dataStatusView;
    /**
     * Empty until the first query stamps it, then compared with each reply's invoker.
     */
    String requestId = "";
    /**
     * Number of pages loaded so far; a MORE request asks for pageNumber + 1, and each non-empty
     * reply adds one.
     */
    int pageNumber;

    @Override
    protected final void initView() {
    }

    @Override
    protected final void initData() {
        listView = (ListView) getView(R.id.btmwan_lv_services);
        merchantAdapter = new MerchantDistanceAdapter(context, merchants);
        listView.setOnItemClickListener(this);
        merchantAdapter.setCallback(this);
        listView.setAdapter(merchantAdapter);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_container);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new ServicePtrHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.lmlv_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new ServiceLoadMoreListener(this));
        dataStatusView = (DataStatusView) getView(R.id.dsv_content);
        dataStatusView.setDataView(refreshLayout);
        dataStatusView.setCallback(this);
    }

    @Override
    protected final void initListener() {
        // Loading starts with an INIT request, which shows the loading state and asks for page 1.
        queryServices(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.aw_layout_merchant_service;
    }

    /**
     * 请求商家列表
     */
    void queryServices(GlobalEnums.DataReqType type) {
        // Stays 1 for INIT and REFRESH, so both restart from the first page.
        int pageNo = 1;
        // A fresh timestamp id marks this as the current request. handleMessage ignores replies
        // whose invoker is an older id.
        requestId = String.valueOf(System.currentTimeMillis());
        // Runs while tag still holds the previous query's handle, which the call at the end of
        // this method replaces.
        storeLogic.cancelRequest(tag);
        switch (type) {
            case INIT:
                // INIT resets paging; the count becomes 1 only when a non-empty reply arrives.
                pageNumber = 0;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
                // Example: after two loaded pages pageNumber is 2, so this asks for page 3.
                pageNo = pageNumber + 1;
                // MORE and REFRESH keep the status NORMAL rather than LOADING, so the merchants
                // already listed stay on screen.
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                // Any other request type asks again for the current page number.
                pageNo = pageNumber;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNo);
        // Page size 10 matches the ">= 10" test in handleMessage that keeps load-more open, so
        // change both together.
        queryInfo.setPageSize(10);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("storeName", "");
        hashMap.put("optionId", "");
        // Only the current neighborhood and company vary between requests; the other filter keys
        // are sent empty.
        hashMap.put("commId", getCurNeighborhoodId());
        hashMap.put("screening", "");
        hashMap.put("companyId", getCurCompanyId());
        hashMap.put("convenient", GlobalEnums.MerchantType.CONVENIENT_SERVICE.getCode());
        queryInfo.setKeyMap(hashMap);
        // The returned handle is kept in tag for the next cancellation and for onDestroy.
        tag = goodsLogic.queryAllStore(GlobalEnums.MerchantType.CONVENIENT_SERVICE.getCode(), requestId, type,
                queryInfo);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages are ignored until the lazy fragment has loaded.
        if (!lazyLoaded) { return; }
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            // In this branch the reply's data is read as a list of MerchantInfo.
            case 1610612761:
                // Null replies and replies to any other request (superseded, or another tab's) are dropped.
                if (respInfo == null || !requestId.equals(respInfo.getInvoker())) { return; }
                // REFRESH restarts the count so that the increment below leaves pageNumber at 1,
                // and the pull-to-refresh header is released whether or not data came back.
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    pageNumber = 0;
                    refreshLayout.refreshComplete();
                }
                List<MerchantInfo> infos = (List<MerchantInfo>) respInfo.getData();
                if (CollectionUtils.isNotEmpty(infos)) {
                    pageNumber += 1;
                    // INIT and REFRESH replace the list, while MORE appends; for example, a MORE
                    // reply of 4 items after 10 leaves 14 merchants.
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                            || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        merchants.clear();
                    }
                    merchants.addAll(infos);
                    merchantAdapter.setList(merchants);
                    // A full page keeps load-more available: 10 items pass true, while 7 items
                    // pass false and no further page is offered.
                    loadMoreContainer.loadMoreFinish(false, infos.size() >= 10);
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    // An empty reply shows the empty state for INIT and REFRESH, but for MORE it
                    // only closes load-more and keeps what is already listed.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            merchants.clear();
                            merchantAdapter.setList(merchants);
                            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }

                break;
            // The other handled message passes the same invoker check but carries no list. INIT
            // and REFRESH clear the merchants and show the error state with the reply, while MORE
            // only reports the failure to the load-more footer.
            case 1610612762:
                if (respInfo == null || !requestId.equals(respInfo.getInvoker())) { return; }
                switch (respInfo.reqDataType) {
                    case INIT:
                    case REFRESH:
                        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                            pageNumber = 0;
                            refreshLayout.refreshComplete();
                        }
                        merchants.clear();
                        merchantAdapter.setList(merchants);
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
        storeLogic = LogicManager.getLogicByClass(MineApi.class);
        goodsLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    public void onDestroy() {
        // Cancels whatever query tag still refers to before the fragment is destroyed.
        storeLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes merchants directly, the same list the adapter shows.
        MerchantInfo info = merchants.get(position);
        // A merchant without an id gets a toast instead of the detail screen.
        if (StringUtils.isNotEmpty(info.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_houskepping_store_id", info.getId());
            openActivityWithBundle(LifeCircleServiceDetailActivity.class, bundle);
        } else {
            showToast("没有商家ID");
        }
    }

    @Override
    public void doItemAcion(View view, int groupPosition, int childPosition, Object model) {
        // The item model must be present and its phone number non-empty; if either check fails,
        // the same toast is shown.
        if (model != null) {
            MerchantInfo info = (MerchantInfo) model;
            // The number is kept in a field so that choosePhone, reached through the confirm
            // dialog listener, dials the number shown in the dialog.
            phoneNumber = merchants.get(childPosition).getPhoneNumber();
            if (StringUtils.isNotEmpty(info.getPhoneNumber())) {
                // Any dialog still open is dismissed before the new one replaces the reference.
                DialogUtils.dimssDialog(dialog);
                dialog = DialogUtils.showConfirmDialog(context, getString(R.string.txt_confirm_service_call_phone_number),
                        phoneNumber, getString(R.string.txt_call), getString(R.string.txt_common_cancel),
                        new ServiceDialogListener(this));
            } else {
                showToast(R.string.toast_no_phone_number);
            }
        } else {
            showToast(R.string.toast_no_phone_number);
        }
    }

    /**
     * Dials the selected merchant's phone number once the call is confirmed.
     */
    void choosePhone() {
        KeyboardUtils.dial(context, phoneNumber);
    }

    @Override
    public void onReloadData(View view) {
        // A reload from the status view restarts from page 1, exactly like the first load.
        queryServices(GlobalEnums.DataReqType.INIT);
    }

}
