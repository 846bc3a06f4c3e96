/*
 * Shows one convenience store's details and its first page of user comments, and lets the user
 * favorite the store, view its license image or call it. onCreate binds the views and calls
 * loadStoreDetail, which asks ShopApi for the store; all results come back as messages to
 * handleMessage. A successful detail message fills the views and only then requests the comments,
 * tagging that request with the startTime timestamp so that only the matching comment response is
 * used. Favorite taps go through MineApi and share the favoriteState, favoriteMode and selected
 * fields with the detail and favorite-result handlers.
 */
package cn.albeza.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsCommentInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.life.adapter.GoodsCommentListAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ShareUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvenienceStoreDetailActivity extends BasicActivity implements AdapterView.OnItemClickListener, ReloadCallback {
    private TextView titleText;// 标题
    private ListView commentList; // 评论列表
    private View commentFooter;
    private DataStatusView statusView;
    private DataStatusView commentStatusView;
    private LinearLayout dataLayout;
    private ImageButton favoriteButton; // 收藏
    private ImageButton shareButton;// 分享
    /**
     * Both logic objects are set in initLogic; loadStoreDetail, called at the end of onCreate,
     * already needs storeLogic.
     */
    private ShopApi storeLogic;
    private MineApi favoriteLogic;
    /**
     * Kept so that an open call dialog is dismissed before a new one replaces it, leaving at most
     * one on screen.
     */
    private Dialog confirmDialog;

    private String storeId;// 商家编号
    private ImageView imageView;
    private TextView nameText; // 商家的名称
    private TextView hoursText;// 营业时间
    private RatingBar ratingBar;// 商家评分
    private TextView businessTypeText;// 主要业务
    private ImageView verifiedIcon;// 认证标识
    private TextView phoneText;// 联系电话
    private TextView addressText;// 地址
    private TextView commentCountText;// 用户点评条数

    private GoodsCommentListAdapter commentAdapter;
    private List<GoodsCommentInfo> comments;

    /**
     * "Y" or "N" as loaded with the merchant; the favorite-complete handler sets it to "Y" after a
     * successful add.
     */
    private String favoriteState;// 收藏查询状态
    /**
     * 0 asks addFavorite to add and 1 asks it to cancel; it starts at 0, and the completion
     * handler reads it to choose its toast and icon.
     */
    private int favoriteMode;// 收藏/取消收藏
    /**
     * Null until the detail-complete message arrives; the license and call click cases and
     * callMerchant read it without a check.
     */
    MerchantInfo merchant;
    private QueryInfo queryInfo;
    /**
     * Starts from merchant.isSelected and flips on each favorite tap while favoriteState is "Y".
     */
    private boolean selected = false;

    // 拨打商家电话
    static void callMerchant(ConvenienceStoreDetailActivity activity) {
        // Needs merchant to be loaded, because the phone number is read from it.
        KeyboardUtils.dial(activity, activity.merchant.getPhoneNumber());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.favorite_btn:// 收藏按钮
                // With no network the tap does nothing at all, and no loading dialog is shown.
                if (isNetworkAvailable()) {
                    KeyboardUtils.hideKeyboard(ConvenienceStoreDetailActivity.this);
                    // The favorite completion and failure messages dismiss this dialog.
                    showDialogWithText("获取商家收藏数据中...");
                    // When the store is already favorited, taps alternate. For example, with
                    // selected true and mode 0, the first tap sends mode 1 (cancel) and clears
                    // selected; the next tap sends mode 0 (add) and sets selected. When the mode
                    // already matches, no request is sent, and only selected is flipped.
                    if ("Y".equals(favoriteState)) {
                        if (selected) {
                            if (favoriteMode == 0) {
                                favoriteMode = 1;
                                favoriteButton.setImageResource(R.drawable.favorite_unselected);
                                // 代表是取消收藏
                                favoriteLogic.addFavorite(UserSession.getInstance().getUserID(), storeId, favoriteMode);
                            }
                            selected = false;
                        } else {
                            if (favoriteMode == 1) {
                                favoriteMode = 0;
                                favoriteButton.setImageResource(R.drawable.favorite_selected);
                                // 代表是收藏
                                favoriteLogic.addFavorite(UserSession.getInstance().getUserID(), storeId, favoriteMode);
                            }
                            selected = true;
                        }
                    } else {
                        // In any state other than "Y", the current mode is sent unchanged; that is
                        // 0 (add) until a cancel has happened. The icon is updated later, in the
                        // completion handler.
                        favoriteLogic.addFavorite(UserSession.getInstance().getUserID(), storeId, favoriteMode);
                    }
                }
                break;

            case R.id.share_btn:// 分享按钮
                ShareUtils.sendShareInfo(ConvenienceStoreDetailActivity.this, ShareUtils.getDefaultShareInfo(this));
                break;

            case R.id.license_img:// 营业执照
                // The browser takes a list, so the single license image is wrapped in a
                // one-element list.
                Bundle bundle = new Bundle();
                ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
                if (merchant.getLicenseImg() != null) {
                    list.add(merchant.getLicenseImg());
                    bundle.putSerializable("extra_browse_picture_info", list);
                    openActivityWithBundle(BrowseImageActivity.class, bundle);
                } else {
                    ToastUtils.showDefaultToast(ConvenienceStoreDetailActivity.this, "暂无数据");
                }
                break;

            case R.id.call_layout:// 呼叫

                // The confirm dialog gets the number as its message, and its listener gets this
                // activity.
                if (CollectionUtils.isNotEmpty(merchant.getPhoneNumber())) {
                    DialogUtils.dimssDialog(confirmDialog);
                    confirmDialog = DialogUtils.showConfirmDialog(ConvenienceStoreDetailActivity.this, getString(R.string.call_tel),
                            merchant.getPhoneNumber(), getString(R.string.call_phone), getString(R.string.cancel),
                            new ConvenienceStoreDetailDialogListener(ConvenienceStoreDetailActivity.this));
                } else {
                    ToastUtils.showDefaultToast(ConvenienceStoreDetailActivity.this, "暂无商家联系电话");
                }
                break;

            default:
                break;
        }
    }

    // 加载商家详情
    private void loadStoreDetail() {
        // Shown as LOADING first; going to ERROR when offline lets statusView call onReloadData so
        // the user can retry.
        statusView.setDataStatus(DataStatusType.LOADING);
        Bundle extras = getIntent().getExtras();
        // The id is read again on every load; with no extras, storeId keeps its earlier value,
        // which is null on the first load.
        if (CollectionUtils.isNotEmpty(extras)) {
            storeId = extras.getString("extra_houskepping_store_id");
            Logger.i("ConvenienceStoreDetailActivity", "商家ＩＤ＝" + storeId);
        }
        if (isNetworkAvailable()) {
            KeyboardUtils.hideKeyboard(ConvenienceStoreDetailActivity.this);
            // The user id is sent along with the store id, and the reply's favorite state and
            // isSelected value are read from the merchant it returns.
            storeLogic.getStorteDetail(storeId, UserSession.getInstance().getUserID());
        } else {
            statusView.setDataStatus(DataStatusType.ERROR);
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            case 1610612768:// 获取商家明细数据失败
                statusView.setDataStatus(DataStatusType.ERROR, info);
                showErrorMsg(info);
                break;

            case 1610612776:// 获取评论列表数据失败
                // A comment response is used only if its invoker matches the latest startTime, so
                // replies to an earlier load are ignored.
                if (info != null && startTime.equals(info.getInvoker())) {
                    commentStatusView.setDataStatus(DataStatusType.ERROR, info);
                    commentStatusView.setEmptyMessage("获取评论失败");
                }
                break;

            case 1610612767:// 获取商家明细数据完成
                merchant = (MerchantInfo) info.getData();
                // The favorite fields and icon are set before the merchant emptiness check, so
                // they are set even when the page then shows EMPTY.
                favoriteState = merchant.getFavoriteState();
                selected = merchant.isSelected();
                if ("Y".equals(favoriteState)) {
                    favoriteButton.setImageResource(R.drawable.favorite_selected);
                } else if ("N".equals(favoriteState)) {
                    favoriteButton.setImageResource(R.drawable.favorite_unselected);
                }

                if (CollectionUtils.isNotEmpty(merchant)) {
                    nameText.setText(merchant.getName());
                    // When isNEmpty holds for both times, the full day 00:00~24:00 is shown;
                    // otherwise the two are joined, e.g. 08:00 and 22:00 give 08:00~22:00.
                    if (StringUtils.isNEmpty(merchant.getUpdateDatetime())
                            && StringUtils.isNEmpty(merchant.getFinishDatetime())) {
                        hoursText.setText("00:00~24:00");
                    } else {
                        hoursText.setText(merchant.getUpdateDatetime() + "~" + merchant.getFinishDatetime());

                    }

                    phoneText.setText(merchant.getPhoneNumber());
                    addressText.setText(merchant.getAddress());
                    businessTypeText.setText(merchant.getBusinessType());
                    // Only the exact "已认证" status shows the verified icon; any other value hides
                    // it.
                    if ("已认证".equals(merchant.getRzStatus())) {
                        verifiedIcon.setVisibility(View.VISIBLE);
                    } else {
                        verifiedIcon.setVisibility(View.GONE);
                    }
                    // A rate of 0 hides the bar; any other rate is turned into stars by
                    // getStarNumber and shown.
                    if (merchant.getEvaRate() == 0) {
                        ratingBar.setRating(StringUtils.getStarNumber(merchant.getEvaRate()));
                        ratingBar.setVisibility(View.GONE);
                    } else {
                        ratingBar.setRating(StringUtils.getStarNumber(merchant.getEvaRate()));
                        ratingBar.setVisibility(View.VISIBLE);
                    }
                    ImageUtils.displayImage(imageView, merchant.getImageInfo());
                    statusView.setDataStatus(DataStatusType.NORMAL);

                    // Only "未认证" hides the license and call rows; a status that is neither of the
                    // two known values keeps these rows but hides the icon.
                    if ("未认证".equals(merchant.getRzStatus())) {
                        getView(R.id.certificate_title).setVisibility(View.GONE);
                        getView(R.id.license_img).setVisibility(View.GONE);
                        getView(R.id.line1).setVisibility(View.GONE);
                        getView(R.id.call_text).setVisibility(View.GONE);
                        getView(R.id.phone_img).setVisibility(View.GONE);
                        getView(R.id.line2).setVisibility(View.GONE);
                    }

                    // A new timestamp for each detail load becomes the invoker tag checked in the
                    // comment handlers.
                    startTime = String.valueOf(System.currentTimeMillis());
                    commentStatusView.setDataStatus(DataStatusType.LOADING);
                    // 获取评论信息列表
                    queryInfo = new QueryInfo();
                    // Asks for the first page of at most 10 comments, filtered by this store and
                    // the convenience-store type.
                    queryInfo.setPageNumber(1);
                    queryInfo.setPageSize(10);

                    Map<String, String> param = new HashMap<String, String>();
                    param.put("storeId", storeId);// 商家编号
                    param.put("storeType", String.valueOf(FeatureType.CONVENIENCE_STORE.getValue()));// 商家类型
                    queryInfo.setKeyMap(param);
                    storeLogic.getStoreCommentInfoList(DataReqType.INIT, startTime, queryInfo);

                } else {
                    statusView.setDataStatus(DataStatusType.EMPTY);
                }

                break;

            case 1610612775:// 获取评论数据完成
                // Dismisses any dialog, even when the response is ignored because its tag does not
                // match.
                dismissDialog();
                if (info != null && startTime.equals(info.getInvoker())) {
                    comments = (List<GoodsCommentInfo>) info.getData();
                    if (CollectionUtils.isNotEmpty(comments)) {
                        commentAdapter = new GoodsCommentListAdapter(this, comments);
                        // At most 5 comments are shown inline, with a "查看更多" footer. For example,
                        // 8 comments show the first 5 plus the footer, while the count text still
                        // reads 8.
                        if (comments.size() > 5) {
                            commentAdapter.setList(comments.subList(0, 5));
                            commentList.setAdapter(commentAdapter);
                            commentList.addFooterView(commentFooter);
                        } else {
                            commentList.setAdapter(commentAdapter);
                        }
                        // The count uses the size of the whole returned page, not the number of
                        // rows shown.
                        commentCountText.setText(getString(R.string.user_commnet_count, comments.size()));
                        commentStatusView.setDataStatus(DataStatusType.NORMAL);
                    } else {
                        commentStatusView.setDataStatus(DataStatusType.EMPTY);
                        commentStatusView.setEmptyMessage("评论为空");
                    }

                }

                break;

            case 1879048197:// 添加商家收藏完成
                // Chooses its message from favoriteMode as onClick last set it: 0 means the add
                // succeeded, and anything else means the cancel succeeded.
                if (favoriteMode == 0) {
                    dismissDialog();
                    ToastUtils.showDefaultToast(this, "收藏成功");
                    favoriteButton.setImageResource(R.drawable.favorite_selected);
                    favoriteState = "Y";
                } else {
                    dismissDialog();
                    ToastUtils.showDefaultToast(this, "取消成功");
                    favoriteButton.setImageResource(R.drawable.favorite_unselected);
                }
                break;

            case 1879048198:
                // Closes the loading dialog and shows the response's error message.
                dismissDialog();
                showErrorMsg(info);
                break;

            default:
                break;
        }
    }

    @Override
    public void onReloadData(View v) {
        // Called by statusView from its error state; it restarts the whole detail load.
        loadStoreDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_keeper_store_detail);

        // 标题栏
        getView(R.id.back_btn).setOnClickListener(this);
        titleText = (TextView) getView(R.id.titlebar_title);
        titleText.setText("商家详情");
        // 收藏
        favoriteButton = (ImageButton) getView(R.id.favorite_btn);
        favoriteButton.setImageResource(R.drawable.favorite_btn_unselector);
        favoriteButton.setOnClickListener(this);
        // 分享
        shareButton = (ImageButton) getView(R.id.share_btn);
        shareButton.setImageResource(R.drawable.share_img_btn);
        shareButton.setOnClickListener(this);

        // The share listener stays attached, but the button is hidden, so the share case is
        // unreachable from this screen.
        shareButton.setVisibility(View.GONE);

        // 主数据
        nameText = (TextView) getView(R.id.name_text);
        hoursText = (TextView) getView(R.id.hours_text);
        businessTypeText = (TextView) getView(R.id.business_type_text);
        commentCountText = (TextView) getView(R.id.user_comment_count);
        ratingBar = (RatingBar) getView(R.id.rating_bar);
        imageView = (ImageView) getView(R.id.image);
        verifiedIcon = (ImageView) getView(R.id.verified_icon);

        // 认证
        getView(R.id.license_img).setOnClickListener(this);
        getView(R.id.call_layout).setOnClickListener(this);
        phoneText = (TextView) getView(R.id.phone_text);
        addressText = (TextView) getView(R.id.address_text);
        // 评论
        commentList = (ListView) getView(R.id.comment_list);
        commentList.setOnItemClickListener(this);
        // The footer is inflated once and added only when there are more than 5 comments.
        commentFooter = LayoutInflater.from(this).inflate(R.layout.comment_list_footer, null);
        ((TextView) commentFooter.findViewById(R.id.item_text)).setText("查看更多");
        ((ImageView) commentFooter.findViewById(R.id.item_icon)).setVisibility(View.GONE);

        // 数据状态
        dataLayout = (LinearLayout) getView(R.id.data_layout);
        statusView = (DataStatusView) getView(R.id.feature_list_status);
        // statusView switches dataLayout between loading, error, empty and normal states, and
        // sends retries to onReloadData.
        statusView.setDataView(dataLayout);
        statusView.setCallback(this);

        commentStatusView = (DataStatusView) getView(R.id.comment_list_status);
        commentStatusView.setDataView(commentList);
        // The comment status view covers only the list and shows no logo, so a comment failure
        // leaves the store details visible.
        commentStatusView.setShowStatusLogo(false);

        loadStoreDetail();
    }

    @Override
    protected final void initLogic() {
        // Both logic objects come from LogicManager by class rather than being created here.
        storeLogic = LogicManager.getLogicByClass(ShopApi.class);
        favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row, including the footer, opens the full comment list for this store; nothing opens
        // when storeId is empty.
        if (CollectionUtils.isNotEmpty(storeId)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_houskepping_store_id", storeId);
            openActivityWithBundle(UserCommentActivity.class, bundle);
        }
    }

}
