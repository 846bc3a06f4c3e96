/*
 * Shows the comments left on the current user's house-sale posts as a paged, pull-to-refresh list
 * and lets the user delete them. requestData sends a comment query through CommonLogicApi, and
 * handleMessage merges each returned page into newsList, which the adapter shares. Here flags
 * counts the pages already loaded, so MORE asks for page flags + 1 while INIT and REFRESH ask for
 * page 1. A successful delete sets deleted and reloads from page 1. onDestroy then sends a global
 * message through MessageManager.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.market.adapter.DeletableCommentAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论消息页面，及删除评论功能
 *
 */
public class MyRenthouseNewsActivity extends BasicActivity implements ItemActionListener,
ReloadCallback{
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	ListView listView;
	private DataStatusView statusView;
	private CommonLogicApi newsLogic;
	private DeletableCommentAdapter newsAdapter;
	private List<CommentInfo> newsList =  new ArrayList<CommentInfo>();
	private QueryInfo queryInfo;
	private boolean deleted = false ;  //false 为删除前，true为删除后
	private int deletePosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myrenthouse_news);
		listView = (ListView)getView(R.id.data_view);
		((TextView)getView(R.id.title)).setText("租售消息");
		String userId = UserSession.getInstance().getUserID();
		getView(R.id.actionbar_back).setOnClickListener(this);
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);
		loadMoreContainer.useDefaultFooter();
		refreshLayout = (PtrClassicFrameLayout)getView(R.id.refresh_view);
		// The adapter gets the current user's id along with newsList, and it reports row actions
		// back through doItemAcion.
		newsAdapter = new DeletableCommentAdapter(this, userId, newsList);
		newsAdapter.setCallback(this);
		listView.setAdapter(newsAdapter);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new MyRenthouseNewsPtrHandler(this));
		loadMoreContainer.setLoadMoreHandler(new MyRenthouseNewsLoadMoreHandler(this));
		statusView = (DataStatusView)getView(R.id.status_view);
	 	statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
		requestData(GlobalEnums.DataReqType.INIT);
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the pending list request by its tag before the activity is torn down.
		newsLogic.cancelRequest(tag);
		if(deleted){
			// 删除过评论时发送通知
			MessageManager.getInstance().sendEmptyMesage(805306383);
		}
		super.onDestroy();
	}

	@Override
	protected final void initLogic() {
		newsLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		final RespInfo respInfo = getRespInfo(msg);// 只用获取一次
		switch (msg.what) {
		case 268435473:// 获取评论列表成功
			// REFRESH sets flags to zero before counting, so a refreshed first page leaves flags
			// at 1.
			if(respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
				flags = 0;//下拉刷新重置页码
				refreshLayout.refreshComplete();
			}
			List<CommentInfo> datas = (ArrayList<CommentInfo>) respInfo.getData();
			if(CollectionUtils.isNotEmpty(datas)){
				// Example: INIT sets flags to 0 and asks for page 1. Ten comments arrive and flags
				// becomes 1. MORE then asks for page 2, and a reply of three comments makes flags
				// 2 and ends load-more, because 3 is below 10.
				flags++;
				if(respInfo.reqDataType == GlobalEnums.DataReqType.INIT
						|| respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
					newsList.clear();
				}
				newsList.addAll(datas);
				newsAdapter.setList(newsList);
				loadMoreContainer.loadMoreFinish(false, datas.size() >= 10); // datas.size() < 10表明数据已加载完成
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			}else{
				// An empty INIT or REFRESH reply shows the EMPTY state. An empty MORE reply only
				// tells the footer that there are no more pages.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					newsList.clear();
					newsAdapter.setList(newsList);
					statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
				default:
					break;
				}
			}
			break;
		case 268435474:// 获取评论列表失败
			// A failed first page or refresh clears the list and shows the ERROR state. A failed
			// MORE keeps the loaded rows and marks the footer as failed.
			if (respInfo != null ) {
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					if(respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
						flags = 0;//下拉刷新重置页码
						refreshLayout.refreshComplete();
					}
					newsList.clear();
					newsAdapter.setList(newsList);
					statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
					break;
				case MORE:
					loadMoreContainer.loadMoreError(0, "");
					break;
				default:
					break;
				}
			}
			break;
		case 268435471:// 删除评论成功
			dismissDialog();
			// deleted never goes back to false, so onDestroy sends its message even if later
			// requests fail.
			deleted = true;
			ToastUtils.showDefaultToast(this, "删除成功");
			// newsList is emptied here and refilled from page 1 by the REFRESH reply.
			newsList.clear();
			requestData(GlobalEnums.DataReqType.REFRESH);
			break;
		case 268435472:// 删除评论失败
			// Closes the dialog opened in doItemAcion and shows the reply's error. The list is
			// left unchanged.
			dismissDialog();
			showErrorMsg(respInfo);
			
			break;
		default:
			break;
		}
	}
	void requestData(GlobalEnums.DataReqType reqType) {
		// flags 为已加载的页数
		int pageNumber = 1;
		startTime = String.valueOf(System.currentTimeMillis());// 用时间做为本次请求的标识
		// Any earlier request is cancelled, so a reply for an older page cannot mix into the list.
		newsLogic.cancelRequest(tag);
		// INIT and REFRESH keep the default page 1. NONE, BACKGROUND_INIT and any other type
		// request page flags again, which is the last page loaded.
		switch (reqType) {
		case NONE:
			pageNumber = flags;
			break;
		case INIT:
			flags = 0;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case REFRESH:
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case MORE:
			pageNumber = flags + 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case BACKGROUND_INIT:
			pageNumber = flags;
			break;
		default:
			pageNumber = flags;
			break;
		}
		// Pages hold ten comments, most recently updated first. The returned tag is kept for
		// cancelRequest.
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> keyMap = new HashMap<String ,String>();
		keyMap.put("memberId", UserSession.getInstance().getUserID());
		// Asks for the comments (anyone's) on this member's HOUSESALE posts with NORMAL status.
		keyMap.put("complaintType", (GlobalEnums.FileType.HOUSESALE.name()));
		keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
		queryInfo.setKeyMap(keyMap);
		tag = newsLogic.getCommentInfoList(reqType, queryInfo);
		
	}
	@Override
	public void doItemAcion(View view, int action, int position, Object data) {
		Logger.d(tag, "删除当前评论"+action+"=="+position+"=="+data);
		deletePosition = position;
		 switch (action) {
		case 16386:// 删除评论
			// The delete is sent only when a network is available. data must be the row's
			// CommentInfo, whose id names the comment to delete. The result comes back as the
			// delete-success or delete-failure message.
			if(isNetworkAvailable()){
				showDefaultDialog();
				newsLogic.delCommonInfo(((CommentInfo)data).getId());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onReloadData(View view) {
		// The status view calls this to reload, which restarts at page 1 with LOADING shown.
		requestData(GlobalEnums.DataReqType.INIT);
	}

}
