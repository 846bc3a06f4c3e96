/*
 * Shows the detail page of one housekeeping store and lets the user call, favorite and share it.
 * onCreate binds the views and then calls loadStoreDetail, which reads the store id from the
 * intent and asks ShopApi for the store. Replies come back through handleMessage, keyed by
 * msg.what. Only when the store reply holds data does the code start the service query and the
 * first comment page, each with its own DataStatusView, and both lists are cut short with a footer
 * when long. The favorite button works on three shared fields, favoriteState, selected and
 * favoriteFlag, which the store reply seeds and the clicks and favorite replies update.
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
import cn.albeza.community.logic.api.life.data.model.ServiceInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.life.adapter.GoodsCommentListAdapter;
import cn.albeza.community.ui.life.adapter.ServiceListAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家政
 * 
 */
public class HouseKeepingDetailActivity extends BasicActivity implements
    AdapterView.OnItemClickListener, ReloadCallback {

  /** 收藏按钮 */
  private ImageButton favoriteButton;
  /** 分享按钮 */
  private ImageButton shareButton;
  /** 商家逻辑 */
  private ShopApi storeLogic;
  /** 个人中心收藏逻辑 */
  private MineApi favoriteLogic;
  /** 标题名 */
  private TextView titleView;
  /** 商铺名 */
  private TextView nameView;
  /** 商铺接单时间 */
  private TextView timeView;
  /** 电话号码 */
  private TextView phoneView;
  /** 商家地址 */
  private TextView addressView;
  /** 等级评分 */
  private RatingBar ratingBar;
  /** 客户评分 */
  private TextView commentCountView;
  /** 商铺认证 */
  private TextView rzStatusView;
  /** 拨打商家电话对话框 */
  private Dialog confirmDialog;
  /** 评论列表 */
  private ListView commentList;
  /**服务项目*/
    ListView serviceList;
  /** listview中显示“更多”的‘+’ */
  View footerView;
  /** 主显示页面状态 */
  private DataStatusView mainStatusView;
  /** 评论状态 */
  private DataStatusView commentStatusView;
  /** 服务列表状态 */
  private DataStatusView serviceStatusView;
  /** 主内容布局 */
  private LinearLayout contentLayout;
  /** 评论列表适配器 */
  private GoodsCommentListAdapter commentAdapter;
  /**服务列表适配器*/
    ServiceListAdapter serviceAdapter;
  /**商家id*/
  String storeId;
  /** 请求参数 */
  QueryInfo queryInfo;
  /** 是否已收藏 */
  private String favoriteState;
  /** 商户信息 */
  MerchantInfo merchantInfo;
  /** 服务列表 */
  List<ServiceInfo> services;
  /** 收藏标志：0 收藏;1取消收藏 */
  private int favoriteFlag;
  /**
   * Copied from the store reply's isSelected(). While favoriteState is "Y", each favorite click
   * flips it, and it decides which request that click may send.
   */
  private boolean selected = false;
  /** 商户评论列表 */
  List<GoodsCommentInfo> comments;

  /**
   * loadStoreDetail, run at the end of onCreate, calls storeLogic, so this lookup must have
   * happened by then. favoriteLogic is only used by the favorite button.
   */
  @Override
  protected final void initLogic() {
    storeLogic = LogicManager.getLogicByClass(ShopApi.class);
    favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_housekeeping_detail);

    // 页头
    getView(R.id.ibtn_back).setOnClickListener(this);
    titleView = (TextView) getView(R.id.txv_header_title_text);
    titleView.setText("商家详情");

    favoriteButton = (ImageButton) getView(R.id.ibtn_header_favorite);
    favoriteButton.setImageResource(R.drawable.detail_favorite_bg_selector);
    favoriteButton.setOnClickListener(this);

    // 页头
    shareButton = (ImageButton) getView(R.id.imgbtn_right);
    nameView = (TextView) getView(R.id.txt_housekeeping_name);
    // 接单时间
    timeView = (TextView) getView(R.id.txt_housekeeping_time);
    // 星标
    ratingBar = (RatingBar) getView(R.id.ratingBar);

    // 评论数量
    commentCountView = (TextView) getView(R.id.textComment_housekeeping_count);
    rzStatusView = (TextView) getView(R.id.txt_housekeeping_rz_status);
    shareButton.setImageResource(R.drawable.detail_share_bg_selector);
    shareButton.setOnClickListener(this);

    // 服务列表更多
    getView(R.id.linear_all_service).setOnClickListener(this);

    // 图片
    getView(R.id.frameLayout_image_more).setOnClickListener(this);

    // 拨打电话
    getView(R.id.txt_call_phone).setOnClickListener(this);
    phoneView = (TextView) getView(R.id.txt_housekeeping_store_phone);
    // 商家地址
    addressView = (TextView) getView(R.id.txt_store_address);

    // 服务列表相关
    getView(R.id.linear_all_service).setOnClickListener(this);
    commentList = (ListView) getView(R.id.listView_store_comment);
    commentList.setOnItemClickListener(this);
      serviceList = (ListView) getView(R.id.listView_all_service);

    contentLayout = (LinearLayout) getView(R.id.content_layout);

    // The main status view covers contentLayout and reports reloads to this activity through
    // onReloadData.
    mainStatusView = (DataStatusView) this
        .getView(R.id.stv_store_detail_data_staus);
    mainStatusView.setDataView(contentLayout);
    mainStatusView.setCallback(this);

      //服务列表状态
      serviceStatusView=(DataStatusView)getView(R.id.stv_storeservice_view);
      // The service and comment status views each wrap one list, so each list's loading, empty and
      // error states are set apart from the main page's.
      serviceStatusView.setDataView(serviceList);
      //隐藏显示状态的图标
      serviceStatusView.setShowStatusLogo(false);

    //评论列表状态
    commentStatusView = (DataStatusView) getView(R.id.stv_comment_service);
    commentStatusView.setDataView(commentList);
    //隐藏显示状态的图标
    commentStatusView.setShowStatusLogo(false);

    // Runs last because the replies it triggers write into the views bound above.
    loadStoreDetail();
  }

  /** 初始化列表商家数据 */
  private void loadStoreDetail() {
    // 显示进度
    mainStatusView.setDataStatus(DataStatusType.LOADING);
    // 读取商家id
    Bundle bundle =getIntent().getExtras();
    // storeId is read only when the extras pass this check. Otherwise it keeps its earlier value,
    // which is null on the first load, and the request still goes out with it.
    if(CollectionUtils.isNotEmpty(bundle)){
        storeId = bundle.getString("extra_houskepping_store_id");
    }
    // The current user id goes along with the store id. The result is not returned here; it
    // arrives later in handleMessage.
    storeLogic.getStorteDetail(storeId, UserSession
      .getInstance().getUserID());
  }

  @Override
  protected final void handleMessage(Message msg) {
    super.handleMessage(msg);

    // Each case below reads this one RespInfo. The comment cases check it for null, while the
    // others use it directly.
    RespInfo respInfo = getRespInfo(msg);

    switch (msg.what) {
    // 设置商家信息
    case 1610612767:
      // Store detail reply. The page turns NORMAL and the follow-up queries start only when this
      // data passes the non-empty check; otherwise the page shows EMPTY and nothing else is
      // requested.
      merchantInfo = (MerchantInfo) respInfo.getData();
      if (CollectionUtils.isNotEmpty(merchantInfo)) {
        //设置主界面数据状态
        mainStatusView.setDataStatus(DataStatusType.NORMAL);

        // 商家收藏状态
        favoriteState = merchantInfo.getFavoriteState();
        // favoriteState and selected, set here, are the starting point for the favorite logic in
        // onClick.
        selected = merchantInfo.isSelected();
        // 店名
        nameView.setText(merchantInfo.getName());
        // 服务时间
        timeView.setText(merchantInfo.getUpdateDatetime() + "-"
            + merchantInfo.getFinishDatetime());
        // 电话号码
        phoneView.setText(merchantInfo.getPhoneNumber());
        // 商家地址
        addressView.setText(merchantInfo.getAddress());
        // 商家认证
        rzStatusView.setText(merchantInfo.getRzStatus());
        // 评级
        ratingBar.setRating(merchantInfo.getEvaRate());

        // 查询服务列表
        serviceStatusView.setDataStatus(DataStatusType.LOADING);
        // The service and comment queries start only after the store details arrive, and both
        // reuse the storeId read in loadStoreDetail.
        storeLogic.queryAllService(storeId);

        // 商品评论列表
        startTime = String.valueOf(System.currentTimeMillis());
        commentStatusView.setDataStatus(DataStatusType.LOADING);
        // The comment query asks for page 1 with 10 items, filtered by storeId and by the
        // housekeeping feature value as storeType. startTime, set just above, goes with the
        // request and is later matched against the reply's invoker.
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(10);
        Map<String, String> map = new HashMap<String, String>();
        map.put("storeId", storeId);
        map.put("storeType", String.valueOf(FeatureType.HOUSEKEEPING.getValue()));
        queryInfo.setKeyMap(map);
        storeLogic.getStoreCommentInfoList(DataReqType.INIT, startTime,
            queryInfo);

      } else {
        mainStatusView.setDataStatus(DataStatusType.EMPTY);
      }
      // Runs after both branches above. A favoriteState other than "Y" or "N", including null,
      // leaves the icon as it is.
      if ("Y".equals(favoriteState)) {
		favoriteButton.setImageResource(R.drawable.tc_ysc);

      } else if ("N".equals(favoriteState)) {
        favoriteButton.setImageResource(R.drawable.tc_sc);
      }

      break;
    // 查询商家数据失败
    case 1610612768:
    	mainStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
      break;
    // Favorite success reply. favoriteFlag still holds the value the request was sent with, 0 to
    // add and 1 to cancel, and that value picks the toast and icon. Only the add path sets
    // favoriteState to "Y"; the cancel path leaves it as it was.
    case 1879048197:
      if (favoriteFlag == 0) {
        dismissDialog();
        ToastUtils.showDefaultToast(this, "收藏成功");
        favoriteButton.setImageResource(R.drawable.tc_ysc);
        favoriteState = "Y";
      } else {
        dismissDialog();
        ToastUtils.showDefaultToast(this, "取消收藏成功");
        favoriteButton.setImageResource(R.drawable.tc_sc);
      }
      break;
    // 收藏失败
    case 1879048198:
      // Favorite failure closes the progress dialog opened by the favorite click and shows the
      // reply's error.
      dismissDialog();
      showErrorMsg(respInfo);
      break;
    case 1610612765:
        dismissDialog();
        // The reply data is cast to a List of ServiceInfo. The full list stays in services so that
        // navigadeToServiceStore can pass every item on.
        services = (List<ServiceInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(services)) {
            int count = services.size();
            // With more than two services, the adapter is built with the full list, then setList
            // narrows it to the first two, and a footer reports the rest. For 5 services, rows 0
            // and 1 show and the footer text gets 3.
            if (count > 2) {
                // 数据重新装入
                serviceAdapter = new ServiceListAdapter(this, services);
                // .subList 包前不包后
                serviceAdapter.setList(services.subList(0, 2));
                serviceList.setAdapter(serviceAdapter);
                footerView = LayoutInflater.from(this).inflate(
                    R.layout.layout_footer_item, null);
                serviceList.addFooterView(footerView);
                int len = count - 2;
                TextView textView = (TextView) footerView
                    .findViewById(R.id.txv_footer_item_text);
                LinearLayout linearLayout = (LinearLayout) footerView.findViewById(R.id.linear_footer_item_text);
                textView.setText(this.getString(R.string.et_more_house_service, len));
                // A tap on the footer's inner layout goes to HouseKeepingDetailClickListener,
                // which is given this activity.
                linearLayout.setOnClickListener(new HouseKeepingDetailClickListener(this));
            }else{
                // 数据重新装入
                serviceAdapter = new ServiceListAdapter(this, services);
                serviceList.setAdapter(serviceAdapter);
            }
            serviceStatusView.setDataStatus(DataStatusType.NORMAL);
        }else{
            // A null or an empty service list both end up here.
            serviceStatusView.setDataStatus(DataStatusType.EMPTY);
            serviceStatusView.setEmptyMessage("无服务");
        }
      break;
    case 1610612766:
        serviceStatusView.setDataStatus(DataStatusType.ERROR,respInfo);
        serviceStatusView.setEmptyMessage("无服务");
      break;
    // Comment reply. It is handled only when respInfo exists and its invoker equals the latest
    // startTime, so a reply to an older request, for example one sent before a reload, is dropped.
    case 1610612775:
      dismissDialog();
      if (respInfo != null
          && startTime.equals(respInfo.getInvoker())) {
        comments = (List<GoodsCommentInfo>) respInfo
            .getData();
        if (CollectionUtils.isNotEmpty(comments)) {
            int count = comments.size();
          // With more than five comments, only the first five rows show, and the footer reads
          // "查看更多" with its image hidden. For 8 comments, rows 0 to 4 show. The count text below
          // uses the size of the returned list, so it reads 8 here and, with a page size of 10, is
          // at most 10.
          if (count > 5) {
            commentAdapter = new GoodsCommentListAdapter(this, comments);
            commentAdapter.setList(comments.subList(0, 5));
            commentList.setAdapter(commentAdapter);
            View footView = LayoutInflater.from(this).inflate(
                R.layout.layout_footer_item, null);
            TextView textView = (TextView) footView
                .findViewById(R.id.txv_footer_item_text);
            ImageView imageView = (ImageView) footView
                .findViewById(R.id.imv_footer_item_image);
            textView.setText("查看更多");
            commentList.addFooterView(footView);
            imageView.setVisibility(View.GONE);
            // Here the whole footer view gets the click listener, not an inner layout as in the
            // service footer.
            footView.setOnClickListener(new HouseKeepingCommentClickListener(
                    this));
          } else {
            commentAdapter = new GoodsCommentListAdapter(this, comments);
            commentList.setAdapter(commentAdapter);
          }
          // 评论数量
          commentCountView.setText(this.getString(R.string.et_client_score,
              comments.size()));
          commentStatusView.setDataStatus(DataStatusType.NORMAL);
        } else {
          commentStatusView.setDataStatus(DataStatusType.EMPTY);
          commentStatusView.setEmptyMessage("评论为空");
        }
      }
      break;
    // The comment error reply is filtered by the same startTime match as the success case.
    case 1610612776:
      if (respInfo != null && startTime.equals(respInfo.getInvoker())) {
          commentStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
          commentStatusView.setEmptyMessage("获取评论失败");
      }
      break;
    default:
      break;
    }
  }

  // 打开服务列表
  final void navigadeToServiceStore(List<ServiceInfo> services) {
        // Does nothing while services is null, which holds until the service reply arrives, or
        // when the reply was empty. Otherwise merchantInfo and the full service list go as
        // serializable extras to AppointmentServiceActivity.
        if(CollectionUtils.isNotEmpty(services)){
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_houskepping_store_data", merchantInfo);
            bundle.putSerializable("extra_houskepping_service_data", (Serializable) services);
            openActivityWithBundle(AppointmentServiceActivity.class, bundle);
        }
  }

  // 拨打商家电话
  final void callMerchant() {
    // Reads merchantInfo without a check, so it must run only after the store reply has set it.
    // The call button in onClick checks merchantInfo before opening the dialog.
    KeyboardUtils.dial(this, merchantInfo.getPhoneNumber());
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // 关闭
    case R.id.ibtn_back:
      finish();
      break;
      // 服务列表更多
    case R.id.linear_all_service:
        navigadeToServiceStore(services);
      break;
    // 图片更多
    case R.id.frameLayout_image_more:
        Bundle imageBundle = new Bundle();
        // 初始化数据
        List<ImageInfo> infos = new ArrayList<ImageInfo>();
        infos.add(new ImageInfo("https://www.baidu.com/img/bdlogo.png","https://www.baidu.com/img/bdlogo.png"));
        infos.add(new ImageInfo("https://www.baidu.com/img/bdlogo.png","https://www.baidu.com/img/bdlogo.png"));
        infos.add(new ImageInfo("https://www.baidu.com/img/bdlogo.png","https://www.baidu.com/img/bdlogo.png"));
        if(!CollectionUtils.isNotEmpty(infos)){
            ToastUtils.showDefaultToast(this, "暂无数据");
        }else{
            imageBundle.putSerializable("extra_browse_picture_info", (Serializable) infos);
            openActivityWithBundle(BrowseImageActivity.class, imageBundle);
        }
      break;
      // 拨打电话
    case R.id.txt_call_phone:
      if (CollectionUtils.isNotEmpty(merchantInfo)) {
        // Passes the earlier dialog, which may be null, to DialogUtils to close it before the
        // field points to a new one.
        DialogUtils.dimssDialog(confirmDialog);
        // The dialog shows the store's phone number, and its buttons are handled by
        // HouseKeepingDetailDialogListener, which is given this activity.
        confirmDialog = DialogUtils.showConfirmDialog(this,
            this.getString(R.string.et_phone_call),
            merchantInfo.getPhoneNumber(),
            this.getString(R.string.et_confirm_karma),
            this.getString(R.string.et_cancel),
            new HouseKeepingDetailDialogListener(this));
      }
      break;
      // 收藏
    case R.id.ibtn_header_favorite:
      // Without a network the click does nothing: no dialog and no request.
      if (isNetworkAvailable()) {
        KeyboardUtils.hideKeyboard(this);
        // The progress dialog is closed by the 1879048197 and 1879048198 cases when the favorite
        // reply arrives, or at once when no request goes out.
        showDialogWithText("获取商家收藏数据中...");
        // With favoriteState "Y", each click switches on selected. For example, when selected is
        // true and favoriteFlag is 0, the click sends a cancel with flag 1 and sets selected to
        // false; the next click, with flag 1, sends an add with flag 0 and sets selected to true.
        // The icon changes before the reply arrives. If the flag does not match, no request goes
        // out and the dialog closes at once, but selected still flips.
        if ("Y".equals(favoriteState)) {
          if (selected) {
            if (favoriteFlag == 0) {
              favoriteFlag = 1;
              favoriteButton.setImageResource(R.drawable.tc_sc);
              favoriteLogic.addFavorite(UserSession.getInstance()
                  .getUserID(), storeId, favoriteFlag);
            } else {
              dismissDialog();
            }
            selected = false;
          } else {
            if (favoriteFlag == 1) {
              favoriteFlag = 0;
              favoriteButton.setImageResource(R.drawable.tc_ysc);
              favoriteLogic.addFavorite(UserSession.getInstance()
                  .getUserID(), storeId, favoriteFlag);
            } else {
              dismissDialog();
            }
            selected = true;
          }

        } else {
          // When favoriteState is not "Y", the request goes with the current favoriteFlag, which
          // is 0 until the branch above changes it. A success reply with flag 0 then sets
          // favoriteState to "Y".
          favoriteLogic.addFavorite(UserSession.getInstance().getUserID(),
              storeId, favoriteFlag);
        }
      }
      break;
    case R.id.imgbtn_right:
      // The SDK is set up on every share tap, before the OnekeyShare instance is filled in and
      // shown as a dialog.
      ShareSDK.initSDK(this);
      OnekeyShare oks = new OnekeyShare();
      // 关闭sso授权
      oks.disableSSOWhenAuthorize();
    	// title标题
    	oks.setTitle(getString(R.string.map_and_share_share));
    	// titleUrl是标题的网络链接
    	oks.setTitleUrl("http://sharesdk.cn");
    	// text是分享文本
    	oks.setText("乐邻O2O智能社区App推荐");
    	// 以对话框形式显示
    	oks.setDialogMode();
    	// url是分享内容的链接
    	oks.setUrl("http://www.community-app.example");
    	// comment是我对这条分享的评论
    	oks.setComment("乐邻O2O智能社区App推荐");
    	// site是分享此内容的网站名称
    	oks.setSite(getString(R.string.app_name));
    	// siteUrl是分享此内容的网站地址
    	oks.setSiteUrl("http://www.community-app.example");
    	// 启动分享GUI
    	oks.show(this);
    	break;
    default:
      break;
    }
  }

  /* (non-Javadoc)
   * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long) */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
  }

  /**
   * A reload from the main status view runs loadStoreDetail again, which reads the intent extras
   * and requests the store from scratch.
   */
  @Override
  public void onReloadData(View dataView) {
    loadStoreDetail();
  }

}
