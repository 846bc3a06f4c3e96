/*
 * Shows one flea-market item received through the intent extras: its image carousel, the seller's
 * details, and a paged list of comments below a header view. Users can post comments, delete them
 * and call the seller. loadComments asks CommonLogicApi for a page of comments. The reply comes
 * back later to handleMessage, which merges it into the shared comments list and updates the
 * status view and the load-more footer. The inherited flags field counts how many pages have
 * loaded and sets the next page number. The inherited tag field holds the current list request, so
 * each new load cancels the one before it. initLogic must have set commentLogic before any load
 * runs.
 */
package cn.albeza.community.ui.market;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.CircleImageView;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.market.adapter.CommentAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳蚤市场商品详情
 */
public class FleaMarketGoodsDetailActivity extends BasicActivity implements
        ItemActionListener, ReloadCallback {
    ListView listView;
    PtrFrameLayout refreshLayout;
    DataStatusView statusView;
    CharSequence inputText;
    Button submitButton;
    /**
     * Layout inflated in onCreate and added as the list header. The carousel, the seller fields
     * and the status view are all looked up inside it, not in the activity layout.
     */
    private View headerView;
    // 下拉刷新上拉加载控件的容器
    private LoadMoreListViewContainer loadMoreContainer;

    private EditText commentEdit;// 评论
    private CircleImageView headerImage;// 人物头像
    private TextView nameText;// 名字
    private ImageView phoneIcon;// 电话
    private TextView timeText;// 时间
    private TextView productNameText;// 产品名称
    private TextView priceText;// 价格
    private TextView summaryText;// 描述

    private AdvertView advertView;
    private CommentAdapter commentAdapter;

    private CommonLogicApi commentLogic;
    /**
     * Backing list shared with commentAdapter. handleMessage clears it for INIT or REFRESH
     * results, appends to it for MORE results, and then passes it back through setList.
     */
    private List<CommentInfo> comments = new ArrayList<CommentInfo>();
    /**
     * Rebuilt on every loadComments call, so no paging state is kept here.
     */
    private QueryInfo queryInfo;
    private Dialog confirmDialog;
    /**
     * Item read from the "extra_market_info" extra, the same key FleaMarketSearchActivity uses
     * when it opens this screen. Comment loading, comment submit and the phone action all read it,
     * so they expect it to be set.
     */
    FleaMarketGoodsInfo goodsInfo;
    private List<AdvertItemInfo> advertItems;

    /**
     * Handle returned by submitCommentInfo. onCancel passes it to cancelRequest when progress
     * dialog 4098 is cancelled.
     */
    private String submitRequestId;// 评论请求ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flea_market_goods_detail_activity);
        // Inflated with no parent because the ListView attaches it as a header below.
        headerView = View.inflate(this,
                R.layout.flea_market_goods_detail_handler, null);
        ((TextView) getView(R.id.title_name)).setText("宝贝详情");
        advertView = getView(headerView, R.id.advert_view);
        advertView.setHeight(getResources().getDimensionPixelSize(
                R.dimen.advert_height));
        advertView.setLoadingRes(R.drawable.default_advert_image);
        advertView.setFailedRes(R.drawable.default_advert_image);
        submitButton = getView(R.id.btn_submit);
        commentEdit = getView(R.id.et_complaint_detail_input_comment);
        headerImage = (CircleImageView) getView(headerView,
                R.id.iv_flea_market_goods_detail_person_header);
        nameText = (TextView) getView(headerView,
                R.id.tv_flea_market_goods_product_name);
        phoneIcon = (ImageView) getView(headerView,
                R.id.iv_flea_market_goods_detail_phone);
        timeText = (TextView) getView(headerView,
                R.id.tv_flea_market_goods_detail_time);
        productNameText = (TextView) getView(headerView,
                R.id.tv_flea_market_goods_detail_product_name);
        priceText = (TextView) getView(headerView,
                R.id.tv_flea_market_goods_detail_price);
        summaryText = (TextView) getView(headerView,
                R.id.tv_flea_market_goods_detail_summary);
        listView = getView(R.id.lv_flea_market_goods_detail_comments);
        // The count check adds the header only once. The header goes on before setAdapter because
        // older Android versions only accept header views added before the adapter is set.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView);
        }
        commentAdapter = new CommentAdapter(this, comments);
        // Gives the adapter the signed-in user's id from UserSession.
        commentAdapter.getUserId(UserSession.getInstance().getUserID());
        // Row actions from the adapter, such as delete, arrive in doItemAcion.
        commentAdapter.setCallback(this);
        listView.setAdapter(commentAdapter);
        refreshLayout = getView(R.id.lv_frame_refresh);
        loadMoreContainer = getView(R.id.lv_load_more_container);
        getView(R.id.title_back_btn).setOnClickListener(this);
        getView(R.id.btn_submit).setOnClickListener(this);
        getView(R.id.iv_flea_market_goods_detail_phone).setOnClickListener(this);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout
                .setPtrHandler(new FleaMarketGoodsDetailRefreshHandler(this));
        loadMoreContainer
                .setLoadMoreHandler(new FleaMarketGoodsDetailLoadMoreHandler(
                        this));
        statusView = getView(headerView, R.id.vs_root);
        statusView.setCallback(this);
        statusView.setNeedToBindDataView(false);
        advertItems = new ArrayList<AdvertItemInfo>();
        commentEdit
                .addTextChangedListener(new FleaMarketGoodsDetailTextWatcher(
                        this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsInfo = (FleaMarketGoodsInfo) bundle.get("extra_market_info");
            // Fields are filled and the first comment page is requested only when the extra passes
            // this check. Otherwise the header stays blank and no comments are loaded.
            if (CollectionUtils.isNotEmpty(goodsInfo)) {
                ImageUtils.displayImage(headerImage,
                        goodsInfo.getHeaderImage());
                nameText.setText(goodsInfo.getName());
                timeText.setText(goodsInfo.getTime());
                productNameText.setText(goodsInfo.getProductName());
                // The price goes through StringUtils.getDefaultNumber before it is formatted into
                // the secondhand_price string resource.
                priceText.setText(getString(R.string.secondhand_price,
                        StringUtils.getDefaultNumber(goodsInfo.getPrice())));
                summaryText.setText(goodsInfo.getSummary());
                // The carousel is shown only when the item has product images. Otherwise it is
                // removed from the layout entirely with GONE.
                if (CollectionUtils.isNotEmpty(goodsInfo.getProductimagelist())) {
                    advertView.setVisibility(View.VISIBLE);
                    advertItems.addAll(toAdvertItems(goodsInfo
                            .getProductimagelist()));
                    advertView.setData(advertItems);
                } else {
                    advertView.setVisibility(View.GONE);
                }
                loadComments(GlobalEnums.DataReqType.INIT);
            }
        }
    }

    /**
     * Builds one carousel item per image. Each item carries its own image plus the whole list. For
     * example, 3 images give 3 items that each link to the same 3-image list. Empty input gives an
     * empty list.
     */
    private static List<AdvertItemInfo> toAdvertItems(List<ImageInfo> imageList) {
        List<AdvertItemInfo> slideItemList = new ArrayList<AdvertItemInfo>();
        if (CollectionUtils.isNotEmpty(imageList)) {
            for (int index = 0; index < imageList.size(); index++) {
                AdvertItemInfo item = new AdvertItemInfo();
                // 照片信息
                item.setImgInfo(imageList.get(index));
                // 轮播图列表
                item.setLinkImgList(imageList);
                slideItemList.add(item);
            }
        }
        return slideItemList;
    }

    /**
     * 加载评论信息
     *
     * @param reqType 请求类型
     */
    private void loadComments(GlobalEnums.DataReqType reqType) {
        startTime = String.valueOf(System.currentTimeMillis());
        // Cancels the previous list request so that only the latest load stays in flight.
        commentLogic.cancelRequest(tag);
        // INIT and REFRESH both ask for page 1. REFRESH leaves flags alone here; the response
        // handler resets it.
        int pageNumber = 1;
        switch (reqType) {
            case INIT:
                flags = 0;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
                // 加载更多
                pageNumber = flags + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                // Any other request type reuses flags itself as the page number.
                pageNumber = flags;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        // Page size 10 must stay in step with the size >= 10 check in handleMessage, which decides
        // whether more pages exist.
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> paramMap = new HashMap<String, String>();
        // The filter sends the current user id, the goods id as complaintId, and the FLEAMARKET
        // type and NORMAL status values.
        paramMap.put("memberid", UserSession.getInstance().getUserID());
        paramMap.put("complaintId", goodsInfo.getGoodsId());
        paramMap.put("complaintType", GlobalEnums.FileType.FLEAMARKET.name());
        paramMap.put("status",
                String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
        queryInfo.setKeyMap(paramMap);
        // The returned handle is kept in tag so the next load or a screen change can cancel it.
        tag = commentLogic.getCommentInfoList(reqType, queryInfo);
    }

    /**
     * Static bridge that lets code holding only the activity reference start a load of the given
     * type through the private loadComments.
     */
    static void requestComments(FleaMarketGoodsDetailActivity activity,
                                GlobalEnums.DataReqType reqType) {
        activity.loadComments(reqType);
    }

    // 拨打卖家电话
    static void dialSeller(FleaMarketGoodsDetailActivity activity) {
        // Dials the phone number of the goodsInfo set in onCreate, so goodsInfo must not be null
        // here.
        KeyboardUtils.dial(activity, activity.goodsInfo.getPhoneNum());
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        List<CommentInfo> commentInfos = null;
        switch (msg.what) {
            // Comment-list result. For example, an INIT reply with 10 comments replaces the list,
            // moves flags from 0 to 1, and leaves the footer offering more. A reply with 7
            // comments does the same but ends paging.
            case 268435473:
                // 处理返回数据
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    // Resetting flags before the increment below leaves it at 1, matching the page
                    // 1 that REFRESH requested.
                    flags = 0;
                    refreshLayout.refreshComplete();// 标识刷新完成
                }
                commentInfos = (List<CommentInfo>) respInfo.getData();
                if (CollectionUtils.isNotEmpty(commentInfos)) {
                    // flags only grows on non-empty pages, so an empty MORE reply does not move
                    // the page counter.
                    flags++;
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                            || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        // INIT and REFRESH replace the list; MORE appends to it.
                        comments.clear();
                    }
                    comments.addAll(commentInfos);
                    commentAdapter.setList(comments);
                    loadMoreContainer.loadMoreFinish(false,
                            commentInfos.size() >= 10);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {// 获取数据为空
                    // Empty reply: INIT or REFRESH clears the list and shows the empty message in
                    // the header status view, while MORE just tells the footer there is nothing
                    // further.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            comments.clear();
                            commentAdapter.setList(comments);
                            statusView
                                    .setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                            statusView
                                    .setEmptyMessage(getString(R.string.comment_empty_nodata));
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Comment-list failure. INIT or REFRESH drops the current list and shows the error
            // state with the response. MORE only reports a load-more error and keeps the rows
            // already shown.
            case 268435474:
                if (respInfo != null) {
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            // Only a REFRESH resets paging and ends the pull-to-refresh indicator.
                            if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            comments.clear();
                            commentAdapter.setList(comments);
                            statusView.setDataStatus(
                                    GlobalEnums.DataStatusType.ERROR, respInfo);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                    }
                }
                break;
            case 268435469:// 评论成功
                // Closes the progress dialog opened in onClick for submit.
                dismissDialog();
                ToastUtils.showDefaultToast(this, "亲爱的谢谢您的评价!");
                commentEdit.setText("");
                // Reloads page 1. Because results are ordered by dateUpdated descending, the new
                // comment appears near the top.
                loadComments(GlobalEnums.DataReqType.REFRESH);
                break;
            case 268435470:
                dismissDialog();
                showErrorMsg(respInfo);
                break;
            case 268435471:// 删除评论成功
                dismissDialog();
                ToastUtils.showDefaultToast(this, "删除成功");
                // Reloads page 1 so the deleted row disappears.
                loadComments(GlobalEnums.DataReqType.REFRESH);
                break;
            case 268435472:// 删除评论失败
                dismissDialog();
                showErrorMsg(respInfo);
                break;
        }
    }

    @Override
    protected final void initLogic() {
        commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Submits only when the network is available, sending the trimmed edit text as a
            // FLEAMARKET comment owned by the goods id.
            case R.id.btn_submit:// 提交评论数据
                if (isNetworkAvailable()) {
                    KeyboardUtils.hideKeyboard(this);
                    // 显示提交进度框
                    showDialog(4098, "提交数据中...");
                    CommentInfo comment = new CommentInfo();
                    comment.setCommentatorId(UserSession.getInstance().getUserID());
                    comment.setOwnerId(goodsInfo.getGoodsId());
                    comment.setType(GlobalEnums.FileType.FLEAMARKET.name());
                    comment.setContent(commentEdit.getText().toString().trim());
                    submitRequestId = commentLogic.submitCommentInfo(comment);
                }
                break;
            case R.id.iv_flea_market_goods_detail_phone:
                if (StringUtils.isNotEmpty(goodsInfo.getPhoneNum())) {
                    // Closes any earlier confirm dialog first, so repeated taps on the phone icon
                    // do not stack dialogs.
                    DialogUtils.dimssDialog(confirmDialog);
                    confirmDialog = DialogUtils.showConfirmDialog(this,
                            getString(R.string.flea_market_activity_telephone), goodsInfo.getPhoneNum(),
                            getString(R.string.dial), getString(R.string.cancel),
                            new FleaMarketGoodsDetailDialogListener(this));
                } else {
                    ToastUtils.showDefaultToast(this, "无电话信息");
                }
                break;
            case R.id.title_back_btn:// 返回上级界面
                finish();
                break;
        }
    }

    @Override
    public void onReloadData(View view) {
        // The retry from the status view starts over from page 1 with the loading state.
        loadComments(GlobalEnums.DataReqType.INIT);
    }

    @Override
    public void doItemAcion(View v, int what, int curPos, Object data) {
        switch (what) {
            case 16386:// 删除评论
                KeyboardUtils.hideKeyboard(this);
                showDialogWithText("删除评论中");
                commentLogic.delCommonInfo(
                        ((CommentInfo) data).getId());
                break;
        }
    }

    @Override
    public void onCancel(int dialogId, DialogInterface dialog) {
        super.onCancel(dialogId, dialog);
        switch (dialogId) {
            case 4098:
                commentLogic.cancelRequest(submitRequestId);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (advertView != null) {
            advertView.stopAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (advertView != null) {
            advertView.startAnimation();
        }
    }
}
