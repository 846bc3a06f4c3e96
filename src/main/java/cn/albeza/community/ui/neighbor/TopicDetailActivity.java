/*
 * Shows one neighbour topic, passed in through the intent, with its author, text, photos and
 * flower and comment counts, followed by a paged list of comments. onCreate fills the header views
 * and asks for the first page through requestComments. Replies, and the results of sending a
 * flower or adding or deleting a comment, come back later as messages to handleMessage. Both of
 * those methods share pageIndex, queryInfo and the comments list that backs the adapter. The
 * refresh and load-more handlers call back into requestComments. If anything changed, onDestroy
 * sends a message.
 */
package cn.albeza.community.ui.neighbor;

import cn.albeza.community.common.GlobalEnums;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.logic.neighbor.NeighborApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.neighbor.adapter.CommentListAdapter;
import cn.albeza.community.ui.neighbor.adapter.PhotoGridAdapter;
import cn.albeza.community.ui.property.CommentActivity;
import cn.albeza.community.utils.ShareUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 话题详情(关于话题)
 *
 */
@SuppressLint("NewApi")
public class TopicDetailActivity extends BasicActivity implements ItemActionListener,ReloadCallback {

	/** 当前展示的话题详情信息 */
	NeighborInfo topicInfo;  
	
	/** 话题详情界面的上下文 */
	Context  context;      
	private TextView titleView;         //标题视图
	private ImageView backView;         // 返回按钮
	private FullGridView photoGrid;     // 话题图片gridview 
	private LinearLayout flowerLayout; //送花
	private ImageView userPhotoView; // 用户头像
	private TextView  nameView;   //用户姓名
	private TextView  labelTitleView;  //标题
	private TextView  timeView;       // 话题发布时间
	private TextView  flowerCountView; //送花总数量
	private TextView   commentCountView; //评论总数量
	private TextView   contentView;  //话题内容
	ListView commentListView; //评论列表
	private ImageView flowerAnimView; //送花首次点击动画
	/** 分享布局 */
	private LinearLayout shareView;
	PtrClassicFrameLayout refreshLayout; //下拉刷新
	/** 评论刷新使用 */
	private LoadMoreListViewContainer loadMoreContainer; 
	/** 控制显示错误信息或者加载状态 */
	DataStatusView dataStatusView;
	
	/** 评论数据相关适配器 */
	private CommentListAdapter commentAdapter;
	/** 评论请求的参数 */
	private QueryInfo queryInfo;
	/** 已加载的评论页数 */
	private int pageIndex;
	private String requestId;
	/** 评论列表请求ID */
	private String commentRequest;
	
	/** 判断数据是否已更改 */
	private boolean dataChanged=false;
	/** 评论数据 */
	private List<CommentInfo> comments = new ArrayList<CommentInfo>();
	/** 点赞点击数额 */
	private int flowerCount; 
	/** 当前点击评论条目的索引 */
	private int selectedCommentPosition;
	
	/**
	 * Starts from the topic's comment total and moves by one on each add or delete reply.
	 */
	private int commentCount;//评论数量
	
	/** 当前列表评论信息 */
	private CommonLogicApi  commentLogic;
	
	/** 当前点击送花的业务处理类 */
	private NeighborApi flowerLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		// The topic arrives serialized under this key; the check further down decides whether to
		// fill the screen or to close it.
		topicInfo= (NeighborInfo) getIntent().getSerializableExtra("extar_item_topic_detail_info");
		commentListView= (ListView) getView(R.id.comment_listView);
		titleView=(TextView) getView(R.id.tv_title);
		refreshLayout= (PtrClassicFrameLayout) getView(R.id.refresh_layout);
		titleView.setText("话题详情");
		backView= (ImageView) getView(R.id.iv_left);
		LinearLayout headerContentView=(LinearLayout) View.inflate(this, R.layout.layout_topic_detail_header, null);
		// Added as a list header, so the topic details scroll together with the comments.
		commentListView.addHeaderView(headerContentView);
		loadMoreContainer=(LoadMoreListViewContainer) getView(R.id.loadmore_container);
		loadMoreContainer.useDefaultFooter();
		dataStatusView= (DataStatusView) getView(R.id.dataStatusView);
		flowerAnimView= (ImageView) getView(R.id.flower_anim);
		photoGrid=(FullGridView) getView(R.id.gridView);
		flowerLayout= (LinearLayout) getView(R.id.flower_layout);
		shareView= (LinearLayout) getView(R.id.share_layout);
		userPhotoView= (ImageView) getView(R.id.iv_icon);
		nameView= (TextView) getView(R.id.tv_name);
		labelTitleView= (TextView) getView(R.id.txt_content);
		timeView= (TextView) getView(R.id.tv_time);
		flowerCountView= (TextView) getView(R.id.tv_flower);
		commentCountView= (TextView) getView(R.id.tv_comment);
		contentView= (TextView) getView(R.id.tv_content);
		
		dataStatusView.setCallback(this); //设置重新加载接口回调
		dataStatusView.setNeedToBindDataView(false);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new TopicDetailRefreshHandler(this));
	    loadMoreContainer.setLoadMoreHandler(new TopicDetailLoadMoreHandler(this));
		String userId=UserSession.getInstance().getUserID();
		// The adapter gets the current user id and the same comments list that handleMessage later
		// changes and passes back through setList.
		commentAdapter = new CommentListAdapter(this, userId, comments);
		commentAdapter.setCallback(this); //设置删除评论的动作回调
		commentListView.setAdapter(commentAdapter);
	
		LinearLayout commentLayout= (LinearLayout) getView(R.id.comment_layout);
		commentLayout.setOnClickListener(this);
		
		context=this;
		photoGrid.setFocusable(false);
		flowerLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		shareView.setVisibility(View.GONE);
		// Everything below reads topicInfo, so it is filled in only when a topic came through;
		// otherwise a toast is shown and the activity finishes.
		if(CollectionUtils.isNotEmpty(topicInfo)){
			flowerCount=topicInfo.getFlowers();
			commentCount=topicInfo.getComments();
			nameView.setText(topicInfo.getName());
			timeView.setText(topicInfo.getTime());
			// getContent and getTitle are trimmed, so neither may be null here.
			contentView.setText(topicInfo.getContent().trim());
			String labelTitle=String.format(context.getString(R.string.topic_label_format), topicInfo.getLabel());
			// The formatted label is put in front of the title and passed as the part to highlight
			// in the order_highlight colour.
			labelTitleView.setText(StringUtils.getHighlightText(labelTitle+topicInfo.getTitle().trim(), labelTitle, getResources().getColor(R.color.order_highlight)));
			
			// Counts above 99 are capped: 120 flowers show as 99+, while 42 shows as 42.
			if(topicInfo.getFlowers()>99){
				flowerCountView.setText(String.format(getString(R.string.topic_count_format), "99+"));
			}else{
				flowerCountView.setText(String.format(getString(R.string.topic_count_format), flowerCount));
			}
			
			if(topicInfo.getComments()>99){
				commentCountView.setText(String.format(getString(R.string.topic_count_format), "99+"));
			}else{
				commentCountView.setText(String.format(getString(R.string.topic_count_format), commentCount));
			}
			if (topicInfo.getUserPhoto() != null) {
				ImageLoaderManager.getInstance().displayImage(userPhotoView,  topicInfo.getUserPhoto());
			} else {
				ImageLoaderManager.getInstance().displayImage(userPhotoView);
			}
			PhotoGridAdapter photoAdapter=new PhotoGridAdapter(context, topicInfo.getPhotoList());
			photoGrid.setAdapter(photoAdapter);
			
			// Photo taps go to TopicDetailPhotoClickListener, which opens the image viewer at the
			// tapped index.
			photoAdapter.setCallback(new TopicDetailPhotoClickListener(this));
			// INIT resets paging and shows the loading state before page 1 is requested.
			requestComments(GlobalEnums.DataReqType.INIT);//获取评论详细信息
		}else{
			ToastUtils.showDefaultToast(this,"话题详情信息异常!");
			finish();
		}
	}
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Of the branches below, only the comment-error one guards against a null info.
		RespInfo info= getRespInfo(msg);
		 // Runs before the switch for every message, so any reply closes the progress dialog
		 // opened by doItemAcion.
		 dismissDialog();
		 switch (msg.what) {
		  case 268435469: //评论数加一
              // Marks the data as changed so onDestroy sends its message; the pre-increment makes
              // the new total the one displayed.
              dataChanged=true;
			  commentCountView.setText(String.format(getString(R.string.topic_count_format), ++commentCount));
	    	   break;
		  case 268435472:
			   dismissDialog();
			   showErrorMsg(info);
	    	   break;
		  case 805306380:
			   showErrorMsg(info);
	    	   break;
		  case 805306379: //  送花
			    if(CollectionUtils.isNotEmpty(flowerCountView)){
			    	dataChanged=true;
			    	// The icon fades in over 1.5 s and then out over 1.5 s, 3 s in all, while the
			    	// count goes up by one.
			    	flowerAnimView.setVisibility(View.VISIBLE);
			    	ObjectAnimator animator_show =ObjectAnimator.ofFloat(flowerAnimView, "alpha", 0f,1f);
				    animator_show.setDuration(1500);  
				    animator_show.setInterpolator(new LinearInterpolator()); 
				    ObjectAnimator animator_hide =ObjectAnimator.ofFloat(flowerAnimView, "alpha", 1f,0f);
				    animator_hide.setDuration(1500);  
				    animator_hide.setInterpolator(new LinearInterpolator()); 
				    AnimatorSet animatorSet=new AnimatorSet(); //组合动画  
				    // before chains the hide after the show, so the two fades run one after the
				    // other instead of together.
				    animatorSet.play(animator_show).before(animator_hide); //两个动画之后组合在一起  
				    animatorSet.start();
			    	flowerCount++;
			    	// Once incremented, 99 becomes 100 and the text switches to 99+.
			    	flowerCountView.setText(String.format(getString(R.string.topic_count_format), flowerCount > 99 ? "99+" : String.valueOf(flowerCount)));  // 点赞数自动+1
			    }
	    	   break;
		  case 268435471:
		     dataChanged=true; 
		     // Removes the row at selectedCommentPosition, set by doItemAcion from the tapped item
		     // id, so that id must be the index in comments.
		     comments.remove(selectedCommentPosition);
		     commentCountView.setText(String.format(getString(R.string.topic_count_format), --commentCount));
		     commentAdapter.setList(comments);
		     commentAdapter.notifyDataSetChanged();
		     break;
		  case 268435473:   //获取评论列表信息成功
              // A refresh restarts paging: pageIndex drops to 0 here and goes to 1 below if the
              // page has data, and the pull header is closed either way.
              if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) { // 刷新操作
                  pageIndex=0;
                  refreshLayout.refreshComplete();
              }
           List<CommentInfo> results = (ArrayList<CommentInfo>) info.getData();
           if (CollectionUtils.isNotEmpty(results)) {
	    	   pageIndex++;
	    		// INIT and REFRESH replace the rows, while MORE appends: after two pages of 10, a
	    		// further MORE page of 10 gives 30 rows and a pageIndex of 3.
	    		if(info.reqDataType==GlobalEnums.DataReqType.INIT || info.reqDataType==GlobalEnums.DataReqType.REFRESH){
	    			comments.clear();
	    		}
	    	   comments.addAll(results);
	           commentAdapter.setList(comments);
	           int count = results.size();
	           // A full page of 10, the page size set in requestComments, means more may follow,
	           // so load-more stays on; 7 results would mark the end.
	           loadMoreContainer.loadMoreFinish(false, count >= 10 ? true : false);
	           showDataStatus(GlobalEnums.DataStatusType.NORMAL);
	      	}else{ // 无数据
	           // On an empty page, INIT and REFRESH clear the list and show the empty message;
	           // INIT falls through into REFRESH, which clears again.
	           switch (info.reqDataType) {
	               case INIT:
	            	   comments.clear();
		               commentAdapter.setList(comments);
	               case REFRESH:
	                  comments.clear();
	                  commentAdapter.setList(comments);
	                  showDataStatus(GlobalEnums.DataStatusType.EMPTY);
	                  dataStatusView.setEmptyMessage(getString(R.string.topic_comment_empty));
	                  break;
	               case MORE:
	                  // An empty MORE page keeps the existing rows and tells the footer there is
	                  // nothing more.
	                  loadMoreContainer.loadMoreFinish(false, false);
	                  break;
	               }
	            }
	    	   break;
		  case 268435474: //获取评论异常
		 	   if(info!=null){
		 		  // An INIT or REFRESH failure empties the list, shows the error view and turns
		 		  // off load-more; a MORE failure keeps the rows and puts the footer in its error
		 		  // state.
		 		  switch (info.reqDataType) {
                    case INIT:
                    case REFRESH:
                       if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                          pageIndex=0;
                          refreshLayout.refreshComplete();
                       }
                       comments.clear();
                       commentAdapter.setList(comments);
                       commentListView.setAdapter(commentAdapter);
                       showDataStatus(GlobalEnums.DataStatusType.ERROR);
                       loadMoreContainer.loadMoreFinish(false, false);
                       break;
                       
                    case MORE:
                       showDataStatus(GlobalEnums.DataStatusType.NORMAL);
                       loadMoreContainer.loadMoreError(0, "");
                       break;
                 }
		 	   }
		 	   break;
		  default:
			 break;
		}
	}
	
	@Override
	public void doItemAcion(View v, int actionId, int itemId, Object bean) {
		Logger.d(tag, "删除当前评论"+actionId+"=="+itemId+"=="+bean);
		// Stored before the action is checked, so the delete reply in handleMessage knows which
		// row to drop.
		selectedCommentPosition=itemId;
		switch (actionId) {
		case 16386: // 删除评论,此处回调中bean为该条评论内容
			// Offline, nothing is sent and no dialog opens.
			if (isNetworkAvailable()) {
				CommentInfo comment=(CommentInfo) bean;
				showDefaultDialog();
				// The row is removed only when the delete reply message arrives, not here.
				commentLogic.delCommonInfo(comment.getId());
		    }
			break;
        }
	}

	@Override
	protected final void initLogic() {
		 commentLogic= LogicManager.getLogicByClass(CommonLogicApi.class);
		 flowerLogic=LogicManager.getLogicByClass(NeighborApi.class);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Returning from the comment screen started with code 12297 reloads from page 1 as a
		// REFRESH, whatever the result code, reusing the last query; if no query exists yet,
		// nothing is sent.
		case 12297:
			if(queryInfo!=null){
				queryInfo.setPageNumber(1);
				commentLogic.getCommentInfoList(GlobalEnums.DataReqType.REFRESH, queryInfo);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.iv_left:   //退出界面
			finish();
			break;
		case R.id.flower_layout://送花
			if (this.isNetworkAvailable()) {
				String userId=UserSession.getInstance().getUserID();
				// Sends a flower for the current user against this topic id with type ACTIVITY;
				// the shown count changes only when the 805306379 reply arrives.
				flowerLogic.addFlowerNum(userId, "ACTIVITY", topicInfo.getTopicId());
		    }
			break;
		case R.id.comment_layout:
			Bundle bundle = new Bundle();
			// The comment screen gets a CommentInfo holding only the target type and topic id, and
			// is started for a result so that its return reloads the comments.
			CommentInfo commentInfo=new CommentInfo();
			commentInfo.setType("ACTIVITY");
			commentInfo.setId(topicInfo.getTopicId());
			bundle.putSerializable("extar_reply",commentInfo);
			openActivityForResult(CommentActivity.class, bundle,12297);
			break;
		case R.id.share_layout: //分享出去
			ShareUtils.sendShareInfo(this,ShareUtils.getDefaultShareInfo(this));
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// dataChanged is set by the add, delete and flower replies; the message goes out before
		// super.onDestroy.
		if (dataChanged) {
			MessageManager.getInstance().sendEmptyMesage(805306383);
		}
		super.onDestroy();
	}
	
	
	/**
	 * 请求评论列表信息，设置条件等
	 */
	void requestComments(GlobalEnums.DataReqType reqType) {
		 requestId = String.valueOf(System.currentTimeMillis());
		 // The previous request id is handed to cancelRequest before a new request is made; on the
		 // first call it is still null.
		 commentLogic.cancelRequest(commentRequest);		
		 // myPage is the 1-based page to request, while pageIndex counts pages already loaded:
		 // with 3 loaded, MORE asks for page 4, and INIT or REFRESH ask for page 1.
		 int myPage=pageIndex;	
		 switch (reqType) {
	        case INIT:
	        	pageIndex=0;
	        	myPage=1;
	        	showDataStatus(GlobalEnums.DataStatusType.LOADING);
	           break;
	        case MORE:
	           myPage = pageIndex + 1;
	           showDataStatus(GlobalEnums.DataStatusType.NORMAL);
	           break;
	        case REFRESH:
	           myPage=1;
	           // REFRESH shows the full loading view only out of the empty or error state;
	           // otherwise the current rows stay visible under the pull header.
	           GlobalEnums.DataStatusType dataStatus = dataStatusView.getDataStatus();
	           if (dataStatus == GlobalEnums.DataStatusType.EMPTY|| dataStatus == GlobalEnums.DataStatusType.ERROR){
	              showDataStatus(GlobalEnums.DataStatusType.LOADING);
	           }else {
	              showDataStatus(GlobalEnums.DataStatusType.NORMAL);
	           }
	           break;
		  }
		
		// A new query is built each time: 10 per page, newest dateUpdated first, filtered by this
		// topic id, type ACTIVITY and the NORMAL status value. onActivityResult later reuses it.
		queryInfo=new QueryInfo();
		queryInfo.setPageNumber(myPage);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		
		Map<String,String> keyMap=new HashMap<String, String>();
		keyMap.put("complaintId",topicInfo.getTopicId());
		keyMap.put("complaintType","ACTIVITY");
		keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
		queryInfo.setKeyMap(keyMap);
		// The returned id is kept so that the next call can cancel this request.
		commentRequest=commentLogic.getCommentInfoList(reqType,queryInfo);
	}

	/**
	 * 
	 * 界面状态
	 */
	private void showDataStatus(GlobalEnums.DataStatusType dataStatus) {
		dataStatusView.setDataStatus(dataStatus);
		// List dividers are drawn only in the NORMAL state, not around the loading, empty or error
		// view.
		commentListView.setHeaderDividersEnabled(dataStatus== GlobalEnums.DataStatusType.NORMAL?true:false);
		commentListView.setFooterDividersEnabled(dataStatus== GlobalEnums.DataStatusType.NORMAL?true:false);
	}

	@Override
	public void onReloadData(View view) {
		requestComments(GlobalEnums.DataReqType.INIT);
	}
}
