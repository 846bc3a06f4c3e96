/*
 * Shows one house listing passed in the launching Intent, with a paged list of comments on it, and
 * lets the user add or delete comments, share the listing and call the owner. onCreate binds the
 * header views, fills them from the RentHouseInfo and starts the first comment load. loadComments
 * builds a QueryInfo and sends it through CommonLogicApi, and the replies arrive in handleMessage,
 * keyed by message type. The inherited flags field counts the pages loaded so far and decides
 * which page a MORE request fetches. The comments list is shared with DeletableCommentAdapter, and
 * houseInfo must be set before loading, submitting or dialing, since each of these reads it
 * without a null check.
 */
package cn.albeza.community.ui.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.CityType;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.FileType;
import cn.albeza.community.common.GlobalEnums.HouseTabType;
import cn.albeza.community.common.GlobalEnums.ShareBusinessType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.model.ShareInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.CircleImageView;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.market.adapter.DeletableCommentAdapter;
import cn.albeza.community.ui.neighbor.adapter.PhotoGridAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ShareUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentHouseDetaliActivity extends BasicActivity implements
		ItemActionListener, ReloadCallback {

	ListView listView;
	PtrClassicFrameLayout refreshLayout;
	LoadMoreListViewContainer loadMoreContainer;
	DataStatusView dataStatusView;
	Button submitButton;
	CharSequence placeholderText;

	private TextView titleBarView;// 标题栏
	private TextView timeView;// 时间
	private TextView houseTitleView;
	private TextView houseNameView;// 房屋名称
	private TextView summaryView;// 摘要
	private TextView priceView;// 价格
	private Dialog confirmDialog;//确认拨打房屋所有者电话dialog
	private ImageButton shareButton;// 分享
	private AdvertView advertView;// 图片列表视图
	private CircleImageView headerImageView;//头像视图

	/**
	 * Last query sent by loadComments; onActivityResult reuses it for its refetch.
	 */
	private QueryInfo queryInfo;
	private DeletableCommentAdapter commentAdapter;
	private CommonLogicApi commentLogic;
	/**
	 * Backing list handed to the adapter; it is cleared on an INIT or REFRESH reply and appended
	 * to on MORE.
	 */
	private List<CommentInfo> comments = new ArrayList<CommentInfo>();

	// 房屋详情SerializableVO
	RentHouseInfo houseInfo;
	private EditText commentInput;// 评论输入框
	private List<AdvertItemInfo> advertItems = new ArrayList<AdvertItemInfo>();
	/**
	 * Adapter position of the comment last acted on; the delete-success branch removes this index.
	 */
	private int selectedPosition;
	/**
	 * Stays null unless the house's city id matches one of the three known cities, which switches
	 * the name to the highlighted form.
	 */
	private Object cityLabel;
	Context context;
	/**
	 * Set only by a successful submit or delete, and read once in onDestroy.
	 */
	private boolean dataChanged = false;

	@Override
	protected void initLogic() {
		// Every comment request and cancel below goes through this instance.
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	/**
	 * Wraps each image into an AdvertItemInfo for the carousel and gives every item the full image
	 * list as well; null or empty input yields an empty list, never null.
	 */
	private static List<AdvertItemInfo> buildAdvertItems(List<ImageInfo> imgs) {
		List<AdvertItemInfo> advertItems = new ArrayList<AdvertItemInfo>();
		if (CollectionUtils.isNotEmpty(imgs)) {
			for (int i = 0; i < imgs.size(); i++) {
				AdvertItemInfo itemInfo = new AdvertItemInfo();
				itemInfo.setImgInfo(imgs.get(i));
				itemInfo.setLinkImgList(imgs);
				advertItems.add(itemInfo);
			}
		}
		return advertItems;
	}

	/** 拨打房屋所有者电话 */
	static void dialOwnerPhone(RentHouseDetaliActivity activity) {
		// Reads the phone from houseInfo, so houseInfo must already be set.
		KeyboardUtils.dial(activity, activity.houseInfo.getPhonemun());
	}

	/**
	 * Builds the comment query for this house and starts a request, choosing the page from
	 * reqType: INIT and REFRESH fetch page 1, and MORE fetches flags plus one. Any earlier request
	 * under tag is cancelled first, so a late reply does not mix pages. Example: after two
	 * successful pages flags is 2, so MORE asks for page 3 with 10 items, newest dateUpdated
	 * first.
	 */
	void loadComments(GlobalEnums.DataReqType reqType) {
		// Snapshot of the page count taken before INIT resets it; only the default branch uses it.
		int flags = this.flags;
		// 初始化和刷新从第一页开始加载
		int pageNumber = 1;
		startTime = String.valueOf(System.currentTimeMillis());
		commentLogic.cancelRequest(tag);
		switch (reqType) {
		case INIT:
			// INIT restarts paging here, while REFRESH leaves flags alone and its success reply
			// resets it.
			this.flags = 0;
			showDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case REFRESH:
			GlobalEnums.DataStatusType dataStatus = dataStatusView
					.getDataStatus();
			// A refresh over visible comments keeps the list shown; from the empty or error state
			// it shows the loading view instead.
			if (dataStatus != DataStatusType.EMPTY
					&& dataStatus != DataStatusType.ERROR) {
				showDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				showDataStatus(GlobalEnums.DataStatusType.LOADING);
			}
			break;
		case MORE:
			pageNumber = this.flags + 1;
			showDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			pageNumber = flags;
			break;
		}
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("memberid", UserSession.getInstance().getUserID());
		// The house id goes in as complaintId with the HOUSESALE type, the same id and type that
		// onClick uses when submitting, so new comments match this query.
		keyMap.put("complaintId", houseInfo.getId());
		keyMap.put("complaintType", FileType.HOUSESALE.name());
		keyMap.put("status",
				String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
		queryInfo.setKeyMap(keyMap);
		// The returned tag identifies this request for the next cancelRequest.
		tag = commentLogic.getCommentInfoList(reqType, queryInfo);
	}

	/**
	 * 显示ListView
	 * 
	 * @param dst
	 *            数据状态
	 */
	private void showDataStatus(GlobalEnums.DataStatusType dst) {
		dataStatusView.setDataStatus(dst);
		// Dividers around the header and footer show only in the normal state.
		listView.setHeaderDividersEnabled(dst == DataStatusType.NORMAL);
		listView.setFooterDividersEnabled(dst == DataStatusType.NORMAL);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 268435473:// 评论列表加载成功
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				// A refresh restarts counting; the flags++ below then makes it 1 for the first
				// page.
				flags = 0;
				refreshLayout.refreshComplete();
			}
			ArrayList<CommentInfo> data = (ArrayList<CommentInfo>) respInfo
					.getData();
			if (CollectionUtils.isNotEmpty(data)) {
				// flags counts non-empty pages; an empty reply leaves it unchanged, so the next
				// MORE asks for the same page number again.
				flags++;
				if (respInfo.reqDataType == DataReqType.INIT
						|| respInfo.reqDataType == DataReqType.REFRESH) {
					comments.clear();
				}
				comments.addAll(data);
				commentAdapter.setList(comments);
				// A full page of 10 signals there may be more: 10 items sets hasMore true, while 7
				// sets it false and stops further loading.
				loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
				showDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				// On an empty INIT or REFRESH reply the list is emptied and the no-comment message
				// is shown; on an empty MORE reply only the footer is told that nothing is left.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					comments.clear();
					commentAdapter.setList(comments);
					showDataStatus(GlobalEnums.DataStatusType.EMPTY);
					dataStatusView.setEmptyMessage(getString(R.string.nocomment));
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				default:
					break;
				}
			}
			break;
		case 268435474:// 评论列表加载失败
			if (respInfo != null) {
				// A failed INIT or REFRESH clears the list and shows the error view, whose reload
				// button calls onReloadData; a failed MORE keeps the current comments and shows a
				// footer error.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					if (respInfo.reqDataType == DataReqType.REFRESH) {
						flags = 0;
						refreshLayout.refreshComplete();
					}
					comments.clear();
					commentAdapter.setList(comments);
					listView.setAdapter(commentAdapter);
					showDataStatus(GlobalEnums.DataStatusType.ERROR);
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				case MORE:
					showDataStatus(DataStatusType.NORMAL);
					loadMoreContainer.loadMoreError(0, "");
					break;
				default:
					break;
				}
			}
			break;
		case 268435469:// 评论提交成功
			dismissDialog();
			ToastUtils.showDefaultToast(RentHouseDetaliActivity.this,
					"亲爱的谢谢您的评价!");
			// Marks the change for onDestroy, clears the input and reloads from page 1 so the new
			// comment shows at the top.
			dataChanged=true;
			commentInput.getText().clear();
			loadComments(DataReqType.REFRESH);
			break;
		case 268435470:// 评论提交失败
			dismissDialog();
			showErrorMsg(respInfo);
			break;
		case 268435471:// 评论删除成功
			dismissDialog();
			dataChanged=true;
			ToastUtils.showDefaultToast(RentHouseDetaliActivity.this, "删除成功");
			// Drops the row at the position recorded in doItemAcion, so it disappears before the
			// refresh that follows replaces the list.
			comments.remove(selectedPosition);
			commentAdapter.setList(comments);
			commentAdapter.notifyDataSetChanged();
			loadComments(DataReqType.REFRESH);
			break;
		case 268435472:// 评论删除失败
			dismissDialog();
			showErrorMsg(respInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View view, int action, int position, Object data) {
		CommentInfo commentInfo = null;
		Logger.i(tag, "删除当前评论" + action + "==" + position + "==" + data);
		// Recorded before the action switch so the delete-success branch in handleMessage knows
		// which row to remove.
		selectedPosition = position;
		switch (action) {
		case 16386:// 删除按钮
			// Without a network connection nothing is sent and no dialog is shown.
			if (isNetworkAvailable()) {
				commentInfo = (CommentInfo) data;
				showDefaultDialog();
				commentLogic.delCommonInfo(commentInfo.getId());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onReloadData(View reloadButton) {
		// Reached from the data status view's reload button; restarts from page 1 with the loading
		// view.
		loadComments(DataReqType.INIT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 12297:
			// Refetches page 1 with the last query; nothing happens if loadComments never ran.
			if (queryInfo != null) {
				queryInfo.setPageNumber(1);
				commentLogic.getCommentInfoList(DataReqType.REFRESH, queryInfo);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btnLeft:// 返回键
			finish();
			break;
		case R.id.imgBtnRight:// 分享按钮
			// Sharing needs a house id, since the shared link is built from it; otherwise the tap
			// does nothing.
			if (houseInfo!=null && StringUtils.isNotEmpty(houseInfo.getId())) {
				String houserUrl = "http://wx.example/weixin/wx/house_renting!detail.action?id="+houseInfo.getId();
				ShareInfo shareInfo = ShareUtils.getDefaultShareInfo(this);
				shareInfo.setTitle("房屋租售消息！");
				shareInfo.setText("发现个好房子，你去看看！");
				shareInfo.setTitleUrl(houserUrl);
				shareInfo.setUrl(houserUrl);
				shareInfo.setSiteUrl(houserUrl);
				shareInfo.setBusinessType(ShareBusinessType.HOUSE);
				ShareUtils.sendShareInfo(this, shareInfo);
			}
			break;
		case R.id.btnSend:// 发送按钮
			if (isNetworkAvailable()) {
				KeyboardUtils.hideKeyboard(this);
				showDialog(4098, "提交数据中...");
				// The comment is owned by the house id with the HOUSESALE type, matching the keys
				// that loadComments filters on; the content is trimmed, so leading and trailing
				// spaces are dropped.
				CommentInfo commentInfo = new CommentInfo();
				commentInfo.setCommentatorId(UserSession.getInstance()
						.getUserID());
				commentInfo.setOwnerId(houseInfo.getId());
				commentInfo.setType(FileType.HOUSESALE.name());
				commentInfo.setContent(commentInput.getText().toString().trim());
				// The reply comes back to handleMessage as submit success or failure, and both
				// branches dismiss this dialog.
				tag =commentLogic.submitCommentInfo(commentInfo);
			}
			break;
		case R.id.btnTelephone://拨打房屋所有者电话
			// Any previous confirm dialog is closed first, so repeated taps do not stack dialogs;
			// the owner's number is shown as the message.
			DialogUtils.dimssDialog(confirmDialog);
        	confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.alert_title),
        			houseInfo.getPhonemun(), getString(R.string.ok), getString(R.string.cancel), 
        			new RentHouseDetailDialogListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_house_detail);
		listView =getView(R.id.listView);
		titleBarView =getView(R.id.txtTitle);
		refreshLayout = getView(R.id.refreshLayout);
		titleBarView.setText("房屋详情");
		shareButton =getView(R.id.imgBtnRight);// 分享
		shareButton.setImageResource(R.drawable.filesystem_share_button_shape);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		LinearLayout headLayout = (LinearLayout) View.inflate(this,
				R.layout.activity_rent_house_detail_head, null);
		// The detail head is a ListView header, so it scrolls together with the comments.
		listView.addHeaderView(headLayout);
		loadMoreContainer = getView(R.id.loadMoreListViewContainer);
		loadMoreContainer.useDefaultFooter();
		dataStatusView = getView(R.id.dataStatusView);
		timeView = getView(R.id.txtTime);// 时间
		houseNameView = getView(R.id.txtHouseName);// 房屋名称
		summaryView = getView(R.id.txtSummary);// 摘要
		priceView = getView(R.id.txtPrice);// 价格
		houseTitleView = getView(R.id.txtHouseTitle);// 标题
		advertView = getView(R.id.advertView);// 图片列表视图
		advertView.setHeight(getResources().getDimensionPixelSize(
				R.dimen.widget_home_has_top_advert_view_height));
		advertView.setLoadingRes(R.drawable.view_advert_default);
		advertView.setFailedRes(R.drawable.view_advert_default);
		// 头部“联系房屋所有者”按钮
		getView(R.id.btnTelephone).setOnClickListener(this);
		submitButton =getView(R.id.btnSend);
		commentInput =getView(R.id.editcomment);
		submitButton.setOnClickListener(this);
		dataStatusView.setCallback(this);
		dataStatusView.setNeedToBindDataView(false);
		getView(R.id.btnLeft).setOnClickListener(this);
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new RentHouseDetailRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new RentHouseDetailLoadMoreHandler(this));
		String currentUserId = UserSession.getInstance().getUserID();
		// The adapter gets the current user id and the same comments list, which handleMessage
		// fills and passes back through setList.
		commentAdapter = new DeletableCommentAdapter(this,
				currentUserId, comments);
		commentAdapter.setCallback(this);
		listView.setAdapter(commentAdapter);
		context=this;
		headerImageView =getView(R.id.profile_image);

		if (getIntent().getExtras() != null) {
			houseInfo = (RentHouseInfo) getIntent()
					.getSerializableExtra("extra_buyhouse_info");
		}
		// 加载数据 houseInfo不为null
		if (CollectionUtils.isNotEmpty(houseInfo)) {
			houseTitleView.setText(houseInfo.getName());
			timeView.setText(houseInfo.getTime());
			summaryView.setText(houseInfo.getSummary());
			HouseTabType transactionType = houseInfo.getTransactionType();
			if (transactionType != null) {
				// For each of the three types a price of 0 shows the discuss string. Any other
				// price shows the formatted number followed by that type's unit string; for
				// example, a RENT_HOUSE at 2000 shows the default number text of 2000 followed by
				// the RENT_HOUSE unit.
				switch (transactionType) {
				case RENT_HOUSE:// 租房
					if(houseInfo.getPrice()==0){
						priceView.setText(R.string.discuss);
					}else{
						priceView.setText(StringUtils.getDefaultNumber(houseInfo.getPrice())
								+ context
										.getString(GlobalEnums.HouseTabType.RENT_HOUSE
												.getEntity()));
					}
					break;
				case BUY_HOUSE:// 买房
					if(houseInfo.getPrice()==0){
						priceView.setText(R.string.discuss);
					}else{
						priceView.setText(StringUtils.getDefaultNumber(houseInfo.getPrice())
								+ context
										.getString(GlobalEnums.HouseTabType.BUY_HOUSE
												.getEntity()));
					}
					break;
				case QZ_HOUSE:// 求租
					if(houseInfo.getPrice()==0){
						priceView.setText(R.string.discuss);
					}else{
						priceView.setText(StringUtils.getDefaultNumber(houseInfo.getPrice())
								+ context
										.getString(GlobalEnums.HouseTabType.QZ_HOUSE
												.getEntity()));
					}
					break;
				default:
					break;
				}
			}else{
				// With no transaction type the price is left blank.
				priceView.setText("");
			}
			// The city id is compared against three known cities in turn; if none matches,
			// cityLabel stays null.
			if(CityType.CITYSZ.getCityId().equals(houseInfo.getCityid())){
				cityLabel = getString(R.string.shenzhen);
			}else if(CityType.CITYZS.getCityId().equals(houseInfo.getCityid())){
				cityLabel = getString(R.string.zhongshan);
			}else if(CityType.CITYFS.getCityId().equals(houseInfo.getCityid())){
				cityLabel = getString(R.string.foshan);
			}
			if(cityLabel!=null){
				// The place format is filled with the city name and prefixed to the trimmed house
				// name, and only the prefix is highlighted in blue.
				String placePrefix=String.format(context.getString(R.string.place),cityLabel);
				CharSequence ss=StringUtils.getHighlightText(placePrefix+houseInfo.getRenthousename().trim(), placePrefix, getResources().getColor(R.color.blue));
				houseNameView.setText(ss);
			}else{
				houseNameView.setText(houseInfo.getRenthousename().trim());
			}
			ImageUtils.displayImage(headerImageView, houseInfo.getHeaderImage());
			
			new PhotoGridAdapter(context, houseInfo.getImagelist())
			.setCallback(new RentHouseDetailItemClickListener(this));
			// Comments load only after the header is filled, since the query needs houseInfo's id.
			loadComments(GlobalEnums.DataReqType.INIT);
		} else {
			ToastUtils.showDefaultToast(RentHouseDetaliActivity.this, "房屋租售信息异常!");
			finish();
		}
		commentInput.addTextChangedListener(new RentHouseDetailTextWatcher(
				this));

		// 加载图片
		if (houseInfo != null && CollectionUtils.isNotEmpty(houseInfo.getImagelist())) {
			advertView.setVisibility(View.VISIBLE);
			advertItems.addAll(buildAdvertItems(houseInfo.getImagelist()));
			advertView.setData(advertItems);
		} else {
			advertView.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// The empty message is sent only when a comment was added or deleted while this screen was
		// open.
		if(dataChanged){
			MessageManager.getInstance().sendEmptyMesage(805306383);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (advertView != null) {
			// The carousel animates only while the activity is in the foreground; onPause stops it
			// again.
			advertView.startAnimation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (advertView != null) {
			advertView.stopAnimation();
		}
	}
}
