/*
 * Shows one notice handed over by the notice list, with its cover image, date and a paged list of
 * its comments under it. loadComments builds a paged query for the notice's comments and sends it
 * through the comment service. handleMessage receives the result by message code and updates the
 * shared comments list, the total count, the status view, pull-to-refresh and the load-more
 * footer. flags counts the pages loaded so far and gives the page number for the next MORE
 * request. Deleting a comment, posting a reply and sharing the notice are started from the list
 * callback and the click handler.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.common.GlobalEnums;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.CommentType;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.common.GlobalEnums.ShareBusinessType;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.property.data.model.NoticeInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.model.ShareInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.property.adapter.CommentAdapter;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ShareUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//公告详情
public class NoticeDetailActivity extends BasicActivity implements ItemActionListener, ReloadCallback {

	DataStatusView statusView;
	PtrClassicFrameLayout refreshLayout;
	ListView listView;

	private LoadMoreListViewContainer loadMoreContainer;
	private CommonLogicApi commentLogic;
	private TextView noticeTitleView, dateView, contentView, titleBarView, countView;
	private ImageButton shareButton;
	/**
	 * Backing list shared with the adapter; INIT and REFRESH results clear it, MORE results append
	 * to it.
	 */
	private List<CommentInfo> comments = new ArrayList<CommentInfo>();
	private CommentAdapter commentAdapter;
	private QueryInfo queryInfo;
	private NoticeInfo notice;
	private ImageView coverImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);

		// 获取公告详情
		notice = (NoticeInfo) getIntent().getExtras().get("extra_user_notice");
		View headerView = View.inflate(this, R.layout.activity_notice_detail_head, null);

		// 初始化控件
		listView = (ListView) getView(R.id.listview);
		// On older Android versions header views must be added before an adapter is set, so the
		// notice header is added first and scrolls with the comments.
		listView.addHeaderView(headerView);
		listView.setAdapter(commentAdapter);

		getView(R.id.ib_title_back).setOnClickListener(this);
		shareButton = (ImageButton) getView(R.id.ib_title_right);
		getView(R.id.tv_post_comment).setOnClickListener(this);
		titleBarView = (TextView) getView(R.id.tv_title);

		// 初始化评论列表
		String userId = UserSession.getInstance().getUserID();
		// The adapter gets the current user id and the shared comments list; this activity is its
		// item callback, so row delete actions reach doItemAcion.
		commentAdapter = new CommentAdapter(this, userId, comments);
		commentAdapter.setCallback(this);
		listView.setAdapter(commentAdapter);

		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.title_share_icon);
		titleBarView.setText("详情");
		noticeTitleView = (TextView) getView(R.id.tv_notice_title);
		dateView = (TextView) getView(R.id.tv_date);
		contentView = (TextView) getView(R.id.tv_content);
		coverImage = (ImageView) getView(R.id.iv_cover_img);

		countView = (TextView) getView(R.id.tv_count);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refreshview);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		// The handler receives this activity so it can call back into it.
		refreshLayout.setPtrHandler(new NoticeDetailPtrHandler(this)); // 添加下拉刷新处理
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new NoticeDetailLoadMoreListener(this)); // 设置加载更多回调函数
		statusView = (DataStatusView) getView(R.id.statusView);
		statusView.setCallback(this);
		// Unlike the list screen, no data view is bound to the status view here.
		statusView.setNeedToBindDataView(false);

		noticeTitleView.setText(notice.getTitle());
		contentView.setText(notice.getContent());
		// Only the first image is used as the cover; with a null or empty image list the view is
		// set to GONE, so it takes no space.
		if (notice.getImageifo() != null && !notice.getImageifo().isEmpty()) {
			ImageUtils.displayAdvertImage(coverImage, notice.getImageifo().get(0));
			coverImage.setVisibility(View.VISIBLE);
		} else {
			coverImage.setVisibility(View.GONE);
		}
		// Parses the stored datetime with the two-digit-year pattern and keeps only the date,
		// written with a four-digit year and no time part.
		String date = DateUtils.convertDate2String("yy-MM-dd HH:mm:ss", "yyyy-MM-dd", notice.getDatetime());
		dateView.setText(date);

		// 加载评论列表
		loadComments(GlobalEnums.DataReqType.INIT);
	}

	// 加载评论列表
	void loadComments(GlobalEnums.DataReqType reqType) {
		startTime = Long.toString(System.currentTimeMillis());
		// Cancels the request the previous call started before a new tag is stored.
		commentLogic.cancelRequest(tag); // 取消请求
		// Paging example: INIT sets flags to 0 and asks for page 1; after two non-empty pages
		// flags is 2 and MORE asks for page 3; REFRESH asks for page 1 and the success handler
		// resets flags to 0 before counting that page.
		int pageNo = 1; // 第一次加载，页码从1开始，再加载页码+1
		switch (reqType) {
		case INIT:// 页码从1开始，第一次加载
			flags = 0;
			applyDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;

		case MORE:
			pageNo = flags + 1; // 第一次加载，页码从1开始，再加载页码+1
			applyDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case REFRESH:
			// A refresh from the empty or error view shows the loading indicator, since there is
			// no list to keep on screen; otherwise the list stays visible.
			GlobalEnums.DataStatusType status = statusView.getDataStatus();
			if (status == GlobalEnums.DataStatusType.EMPTY || status == GlobalEnums.DataStatusType.ERROR) {
				applyDataStatus(GlobalEnums.DataStatusType.LOADING); // 显示加载标志
			} else {
				applyDataStatus(GlobalEnums.DataStatusType.NORMAL);
			}
			break;
		default:
			pageNo = flags;
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNo);
		// Page size 10 matches the size test in handleMessage that decides whether the load-more
		// footer stays enabled.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		Map<String, String> hashMap = new HashMap<String, String>();
		// Comments are filtered by this notice's id and the notice comment type, newest update
		// first.
		hashMap.put("complaintId", notice.getId());
		hashMap.put("complaintType", GlobalEnums.CommentType.NOTICE.toString());
		hashMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
		hashMap.put("status", "0");
		queryInfo.setKeyMap(hashMap);

		// The tag identifies this request for cancellation; the result comes back asynchronously
		// through handleMessage.
		tag = commentLogic.getCommentInfoList(reqType, queryInfo);
	}

	// 切换状态
	private void applyDataStatus(GlobalEnums.DataStatusType statusType) {
		// Header and footer dividers are drawn only in the NORMAL state.
		statusView.setDataStatus(statusType);
		listView.setHeaderDividersEnabled(statusType == GlobalEnums.DataStatusType.NORMAL);
		listView.setFooterDividersEnabled(statusType == GlobalEnums.DataStatusType.NORMAL);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// A failed INIT or REFRESH empties the list, shows the error view and closes the footer; a
		// failed MORE keeps the loaded comments and only marks the footer with an error.
		case 268435474: // 加载评论列表失败
			if (respInfo != null) {
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						flags = 0;
						refreshLayout.refreshComplete();
					}
					comments.clear();
					commentAdapter.setList(comments);
					listView.setAdapter(commentAdapter);
					applyDataStatus(GlobalEnums.DataStatusType.ERROR);
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				case MORE:
					loadMoreContainer.loadMoreError(0, "");
					break;
				default:
					break;
				}
			}
			break;
		case 268435473: // 加载评论列表成功
			if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				flags = 0; // 刷新则flags恢复到0
				refreshLayout.refreshComplete(); // 通知刷新完成
			}
			// The response data is cast to a list of comments without a check.
			List<CommentInfo> findList = (ArrayList<CommentInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(findList)) {
				// flags grows only for a non-empty page, so an empty MORE result does not advance
				// the next page number.
				flags++; // 加载更多+1
				if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					comments.clear();
				}
				comments.addAll(findList);
				commentAdapter.setList(comments);
				// The label shows the total carried in the response's first int argument, e.g.
				// (12), not the number of comments loaded so far.
				countView.setText(new StringBuilder("(").append(respInfo.getIntArg1()).append(")"));
				// A full page of 10 keeps the load-more footer active; a shorter page, e.g. 7
				// comments, marks the end.
				loadMoreContainer.loadMoreFinish(false, findList.size() >= 10); // 加载更多时显示加载更多按钮
				applyDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					comments.clear();
					commentAdapter.setList(comments);
					commentAdapter.notifyDataSetChanged();
					countView.setText(new StringBuilder("(").append(respInfo.getIntArg1()).append(")"));
					applyDataStatus(GlobalEnums.DataStatusType.EMPTY);
					// The empty hint is set after the status switches to EMPTY.
					statusView.setEmptyMessage(getString(R.string.property_no_comment_hint));
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				default:
					break;
				}
			}
			break;
		case 268435471: // 删除评论成功
			dismissDialog();
			ToastUtils.showDefaultToast(this, "删除成功");
			// Reloading from page 1 removes the deleted comment from the list and updates the
			// total count.
			loadComments(GlobalEnums.DataReqType.REFRESH); // 刷新列表
			break;
		case 268435472: // 删除评论失败
			dismissDialog();
			showErrorMsg(respInfo);
			break;
		case 805306383:
			// This message code also reloads the comments as a refresh.
			loadComments(GlobalEnums.DataReqType.REFRESH);
		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View clickView, int actionType, int position, Object data) {
		switch (actionType) {
		case 16386: // 删除评论
			if (isNetworkAvailable()) {
				KeyboardUtils.hideKeyboard(this); // 关闭键盘
				showDialogWithText("删除评论中");
				commentLogic.delCommonInfo(((CommentInfo) data).getId()); // 删除评论
			}
			break;
		}
	}

	@Override
	protected final void initLogic() {
		// commentLogic backs every request and cancellation here, so it must be set before
		// loadComments runs.
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	public void onReloadData(View invoker) {
		// Retry from the status view restarts at page 1 with the loading indicator.
		loadComments(GlobalEnums.DataReqType.INIT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.tv_post_comment: // 发表评论
			// The reply target reuses CommentInfo: its id is the notice id and its type the notice
			// comment type, passed to the comment screen under the key extar_reply.
			CommentInfo commentInfo = new CommentInfo();
			commentInfo.setType(GlobalEnums.CommentType.NOTICE.toString());
			commentInfo.setId(notice.getId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("extar_reply", commentInfo);
			openActivityWithBundle(CommentActivity.class, bundle);
			break;
		case R.id.ib_title_right:
			// Sharing is skipped when the notice or its id is missing, because the share URL is
			// built from the id.
			if (null == notice || !StringUtils.isNotEmpty(notice.getId())) {
				break;
			}
			// The URL is the configured notice page prefix with the id appended directly;
			// String.valueOf turns a null prefix into the text null.
			String url = new StringBuilder(String.valueOf(ServerConfig.wxNoticeUrl)).append(notice.getId()).toString();
			ShareInfo shareInfo = ShareUtils.getDefaultShareInfo(this);
			shareInfo.setTitle("小区公告");

			NeighborhoodInfo curNeighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
			// With a community name the text is that name followed by the title in 《》 and an
			// exclamation mark; without one it is just the bracketed title.
			if (null != curNeighborhoodInfo && !StringUtils.isNEmpty(curNeighborhoodInfo.getCommunityName())) {
				shareInfo.setText(String.format("%s《%s》！", curNeighborhoodInfo.getCommunityName(), notice.getTitle()));
			} else {
				shareInfo.setText(String.format("《%s》！", notice.getTitle()));
			}
			shareInfo.setTitleUrl(url);
			shareInfo.setUrl(url);
			shareInfo.setSiteUrl(url);
			shareInfo.setBusinessType(GlobalEnums.ShareBusinessType.NOTICE);
			ShareUtils.sendShareInfo(this, shareInfo);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the request last started by loadComments before the activity is torn down;
		// delete requests do not store a tag.
		commentLogic.cancelRequest(tag);
		super.onDestroy();
	}

}
