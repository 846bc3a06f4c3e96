/*
 * Loads the first page of comments for one product and shows at most five of them, adding a footer
 * link to the full comment list when more came back. initView reads the product id from the
 * arguments. onCreateView inflates the layout, then runs initData to set up the list and status
 * view and initListener to send the query; the order matters because initListener sets the status
 * view's state. handleMessage matches the reply against the stored requestId, fills a new adapter,
 * and switches the status view between normal, empty and error. Reloading from the status view
 * repeats initListener.
 */
package cn.albeza.community.ui.life.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsCommentInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicFragment;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.GoodsCommentListActivity;
import cn.albeza.community.ui.life.adapter.GoodsCommentAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import java.util.HashMap;
import java.util.List;

public class OnlineGoodsEvaFragment extends BasicFragment implements AdapterView.OnItemClickListener, ReloadCallback {
    private List<GoodsCommentInfo> comments;
    private String goodsId;
    private GoodsCommentAdapter commentAdapter;
    private ShopApi goodsLogic;
    private QueryInfo queryInfo;
    private ListView listView;
    /**
     * Set once the footer is attached, so later replies do not add a second footer to the same
     * list.
     */
    private boolean hasFooter = false;
    private View footerView;
    private DataStatusView dataStatusView;
    String requestId;

    @Override
    protected final void initView() {
        goodsId = getArguments().getString("extra_onlineshop_goods_id");
        Logger.i("OnlineGoodsEvaFragment", "商品ID = " + goodsId);
    }

    @Override
    protected final void initData() {
        listView = (ListView) getView(R.id.gec_lv_comments);
        listView.setOnItemClickListener(this);
        dataStatusView = (DataStatusView) getView(R.id.dsv_content);
        dataStatusView.setDataView(listView);
        dataStatusView.setCallback(this);
    }

    @Override
    protected final void initListener() {
        // Each load gets a new timestamp id, and handleMessage drops comment replies whose
        // invoker differs.
        requestId = String.valueOf(System.currentTimeMillis());
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
        // Without a product id no query is sent and only a toast is shown.
        if (goodsId != null) {
            queryInfo = new QueryInfo();
            // Only page 1, of up to 10 comments, is requested; the rest are reached through the
            // footer's full-list screen.
            queryInfo.setPageNumber(1);
            queryInfo.setPageSize(10);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("productId", goodsId);
            queryInfo.setKeyMap(map);
            goodsLogic.getGoodsCommentList(requestId, GlobalEnums.DataReqType.INIT, queryInfo);

        } else {
            showToast("获取商品ID失败哦");
        }

        // The footer is built as a plain "more" link: its loading image is hidden, and clicks on
        // rl_footer go to this fragment's onClick.
        footerView = LayoutInflater.from(context).inflate(R.layout.adapter_footer, null);
        TextView tvMore = (TextView) footerView.findViewById(R.id.tv_more);
        tvMore.setText("查看更多");
        ((ImageView) footerView.findViewById(R.id.few_iv_local_loading)).setVisibility(View.GONE);
        getView(footerView, R.id.rl_footer).setOnClickListener(this);
    }

    @Override
    protected final void initLogic() {
        goodsLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gw_layout_online_goods_evaluations, container, false);
        setRootView(rootView);
        initData();
        initListener();
        return rootView;
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 1610612757:
                // Replies from an earlier load carry an older invoker and are dropped here.
                if (!requestId.equals(respInfo.getInvoker())) { return; }
                comments = (List<GoodsCommentInfo>) respInfo.getData();
                if (CollectionUtils.isNotEmpty(comments)) {
                    // A new adapter is built for every accepted reply instead of updating an
                    // earlier one.
                    commentAdapter = new GoodsCommentAdapter(context, comments);
                    // Example: 8 comments show the first 5 plus the footer, while 5 or fewer show
                    // all of them with no footer.
                    if (comments.size() > 5) {
                        // subList is a view backed by comments, not a separate copy.
                        List<GoodsCommentInfo> subList = comments.subList(0, 5);
                        commentAdapter.setList(subList);
                        listView.setAdapter(commentAdapter);
                        if (!hasFooter) {
                            listView.addFooterView(footerView);
                            hasFooter = true;
                        }
                    } else {
                        listView.setAdapter(commentAdapter);
                    }
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    dataStatusView.setEmptyMessage(getString(R.string.txt_commment_empty));
                }
                break;
            // The other handled message shows the error state with the reply and a fixed failure
            // message.
            case 1610612758:
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                dataStatusView.setErrorMessage("获取失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The footer opens the full comment list for the same product id.
            case R.id.rl_footer:
                Bundle bundle=new Bundle();
                bundle.putString("extra_onlineshop_goods_id", goodsId);
                openActivityWithBundle(GoodsCommentListActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onReloadData(View view) {
        initListener();
    }
}
