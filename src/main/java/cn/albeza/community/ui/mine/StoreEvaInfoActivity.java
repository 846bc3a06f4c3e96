/*
 * Lets the user rate a store for an order with three star ratings and submit the review, and opens
 * a per-goods review page for any goods in the order. The order comes from the intent extras, and
 * its goods list feeds GoodsButtonAdapter, whose item actions call doItemAcion. The id of the
 * submit request is kept so the request can be cancelled when its progress dialog is cancelled or
 * the page is destroyed.
 */
package cn.albeza.community.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.api.life.data.model.StoreCommentInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.mine.adapter.GoodsButtonAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;

import java.util.List;

/**
 * 点评页面
 *
 */
public class StoreEvaInfoActivity extends BasicActivity implements ItemActionListener {

    private Bundle extras;
    private OrderInfo orderInfo;
    private StoreCommentInfo commentInfo;

    private ListView listView;

    private GoodsButtonAdapter adapter;
    private List<GoodsInfo> goods;

    private ShopApi commentLogic;
    /**
     * Holds the id returned by submitStoreCommentInfo; onCancel and onDestroy pass it to
     * cancelRequest.
     */
    private String commentRequestId;

    private RatingBar productRatingBar;
    private RatingBar serviceRatingBar;
    private RatingBar speedRatingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_eva_info);
        getView(R.id.iv_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("发表评价");
        listView = (ListView) getView(R.id.store_eva_goods_list);
        getView(R.id.btn_right).setOnClickListener(this);
        productRatingBar = (RatingBar) getView(R.id.productRatingBar);
        serviceRatingBar = (RatingBar) getView(R.id.serviceRatingBar);
        speedRatingBar = (RatingBar) getView(R.id.speedRatingBar);
        extras = getIntent().getExtras();
        if (extras != null) {
            // The value is read with get and cast, so whatever is stored under this key must be an
            // OrderInfo.
            orderInfo = (OrderInfo) extras.get("extra_order_list_data");
        }
        //从orderInfo填充数据
        goods = orderInfo.getGoodsList();
        adapter = new GoodsButtonAdapter(this, goods);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        if (orderInfo != null && orderInfo.getMerchantInfo() != null) {
            ((TextView) getView(R.id.merchantNameText)).setText(orderInfo.getMerchantInfo().getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:         //返回
                finish();
                break;
            case R.id.btn_right: //提交点评
                // When isNetworkAvailable returns false, no dialog is shown and nothing is sent.
                if (isNetworkAvailable()) {
                    // The dialog id given here is the same code onCancel matches to cancel this
                    // submit.
                    showDialog(4098, getString(R.string.bottommenu_item_rava_def));
                    commentInfo = new StoreCommentInfo();
                    commentInfo.setStoreId(orderInfo.getMerchantInfo().getId());
                    commentInfo.setUserId(UserSession.getInstance().getUserID());
                    // getRating returns a float for each bar, and that value is passed on as it
                    // is.
                    commentInfo.setProductRate(productRatingBar.getRating());
                    commentInfo.setServiceRate(serviceRatingBar.getRating());
                    commentInfo.setSpeedRate(speedRatingBar.getRating());
                    commentInfo.setStoreType("2601");
                    commentRequestId = commentLogic.submitStoreCommentInfo(commentInfo);
                }
                break;

            default:
                break;
        }
    }
    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        getRespInfo(msg);
        switch (msg.what) {
            // The success case closes the page. The failure case keeps the page open with the
            // ratings intact, so the user can submit again.
            case 1610612790:
                dismissDialog();
                finish();
                ToastUtils.showDefaultToast(this,"发表成功");
                break;
            case 1610612791:
                dismissDialog(); //取消对话框
                showErrorMsg(getRespInfo(msg));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any submit still pending before the page is torn down.
        commentLogic.cancelRequest(commentRequestId);
        super.onDestroy();
    }

    @Override
    public void doItemAcion(View view, int itemType, int position, Object obj) {
        // position indexes goods, the same list the adapter shows. The tapped goods, the store id
        // and the order's pay order number go to the goods review page, started for result with
        // request code 12301.
        Intent intent = new Intent();
        intent.setClass(this, GoodsEvaInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_store_info", goods.get(position));
        bundle.putString("extra_store_id", orderInfo.getMerchantInfo().getId());
        bundle.putString("extra_order_id", orderInfo.getPayOrderNo());
        intent.putExtras(bundle);
        startActivityForResult(intent, 12301);
    }

    @Override
    public void onCancel(int msgCode, DialogInterface dialog) {
        super.onCancel(msgCode, dialog);
        switch (msgCode) {
            case 4098:
                commentLogic.cancelRequest(commentRequestId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void initLogic() {
        commentLogic = LogicManager.getLogicByClass(ShopApi.class);
    }
}
