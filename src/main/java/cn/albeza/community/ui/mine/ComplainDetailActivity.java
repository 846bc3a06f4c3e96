/*
 * Shows one complaint passed in the intent extras under "extra_user_complain", the key the list
 * screen uses, and loads its comments through CommonLogicApi. onCreate fills each text field from
 * the ComplainInfo, using the no_data string for empty values, sets up the image grid, and then
 * calls loadComments. The reply comes back as a message in handleMessage, which shows the comment
 * list or an empty or error state on statusView. statusView's reload action reruns loadComments,
 * and onDestroy cancels the pending request by its tag.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.basic.view.FullListView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.mine.adapter.CommentAdapter;
import cn.albeza.community.ui.mine.adapter.ImageAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉记录详情
 * 
 */
public class ComplainDetailActivity extends BasicActivity implements ReloadCallback {

	private FullGridView imageGrid;
	private ImageAdapter imageAdapter;
	
	private TextView statusText,summaryText,dateText,typeText,idText,addressText,communityText,reporterText,phoneText;
	private ImageView statusIcon;
	private LinearLayout containerLayout;
	
	private DataStatusView statusView;
	private FullListView commentList;
	private CommentAdapter commentAdapter;
	
	private CommonLogicApi commentLogic;
	private QueryInfo query;
	
	/**
	 * Replaced by each successful reply rather than appended to.
	 */
	private List<CommentInfo> comments;
	//传入信息
	private ComplainInfo complain;
	/**
	 * Stays SUBMIT until onCreate reads the status from the passed complaint.
	 */
	private GlobalEnums.ComplainStateType status = GlobalEnums.ComplainStateType.SUBMIT;

	/**
	 * Dereferences complain, so it needs complain to be set; onCreate calls it only inside its
	 * non-empty check.
	 */
	private void loadComments() {
		statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

		query = new QueryInfo();
		query.setPageNumber(1);
		// A single request with page 1 and size 300 is made and there is no paging, so at most 300
		// comments are fetched.
		query.setPageSize(300);

		Map<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("memberId", UserSession.getInstance().getUserID());
		whereMap.put("complaintId", complain.getID());
		whereMap.put("complaintType", GlobalEnums.CommentType.COMPLAINT.toString());
		query.setKeyMap(whereMap);

		// The tag is kept so that onDestroy can cancel this request.
		tag = commentLogic.getCommentInfoList(GlobalEnums.DataReqType.INIT, query);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 268435473:
			// The first message code carries the comment list, and a new adapter is built for each
			// reply.
			comments = (ArrayList<CommentInfo>)respInfo.getData();
			if(CollectionUtils.isNotEmpty(comments)){
				commentAdapter = new CommentAdapter(this, comments);
				commentList.setAdapter(commentAdapter);
				
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			}else{
				statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
				statusView.setEmptyMessage(getString(R.string.no_comment));
			}
			break;
		// The second message code shows the error state with a fixed failure message.
		case 268435474:
			statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
			statusView.setErrorMessage("获取失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initLogic() {
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only the back button is then handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lb_left_bt:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.complain_detail);
		
		getView(R.id.lb_left_bt).setOnClickListener(this);
		((TextView) getView(R.id.lb_mid_tv)).setText("投诉记录详情");
		imageGrid = (FullGridView) getView(R.id.gridview);
		commentList = (FullListView) getView(R.id.comment_listview);
		
		containerLayout = (LinearLayout) getView(R.id.item_container);
		
		statusText = (TextView) getView(R.id.status_tv);
		statusIcon = (ImageView) getView(R.id.status_ico_iv);
		summaryText = (TextView) getView(R.id.summary_tv);
		dateText = (TextView) getView(R.id.datetime_tv);
		typeText = (TextView) getView(R.id.type_tv);
		idText = (TextView) getView(R.id.id_tv);
		addressText = (TextView) getView(R.id.address_tv);
		communityText = (TextView) getView(R.id.community_tv);
		reporterText = (TextView) getView(R.id.reporter_tv);
		phoneText = (TextView) getView(R.id.phone_tv);

		statusView = (DataStatusView) getView(R.id.comment_status_view);
		// The status view covers only the comment list, so the loading, empty and error states
		// never hide the complaint fields.
		statusView.setDataView(commentList);
		statusView.setCallback(this);
		// Loading is shown at once, even though the comment request starts only at the end of
		// onCreate.
		statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

		Bundle bundle = getIntent().getExtras();
		// If the intent has no extras, complain stays null, none of the fields below are filled
		// and no comments are loaded.
		if (CollectionUtils.isNotEmpty(bundle)) {
			complain = (ComplainInfo) bundle.get("extra_user_complain");
		}
		if (CollectionUtils.isNotEmpty(complain)) {
			List<ImageInfo> imgs = complain.getImageInfo();
			imageAdapter = new ImageAdapter(this, imgs);
			imageGrid.setAdapter(imageAdapter);
			// The click listener gets the same image list as the adapter, so a clicked position
			// matches an image.
			imageGrid.setOnItemClickListener(new ComplainDetailImageClickListener(this, imgs));
			status = complain.getStatus();
			//已撤销
			if(status == GlobalEnums.ComplainStateType.CANCEL){
				statusText.setText(GlobalEnums.ComplainStateType.CANCEL.getText());
				statusIcon.setImageResource(GlobalEnums.ComplainStateType.CANCEL.getIconId());
				statusIcon.setVisibility(View.GONE);
				getView(R.id.btn_container).setVisibility(View.GONE);
			}else{
				statusText.setText(status.getText());
				statusIcon.setImageResource(status.getIconId());
			}
			//如果为空
			if(StringUtils.isNEmpty(complain.getSummary())){
				summaryText.setText(getString(R.string.no_data));
			}else{
				summaryText.setText(complain.getSummary());
			}
			if(StringUtils.isNEmpty(complain.getCreateDatetime())){
				dateText.setText(getString(R.string.no_data));
			}else{
				dateText.setText(complain.getCreateDatetime());
			}
			if(StringUtils.isNEmpty(complain.getType())){
				typeText.setText(getString(R.string.no_data));
			}else{
				typeText.setText(complain.getType());
			}
			if(StringUtils.isNEmpty(complain.getID())){
				idText.setText(getString(R.string.no_data));
			}else{
				idText.setText(complain.getID());
			}
			if(StringUtils.isNEmpty(complain.getAddress())){
				addressText.setText(getString(R.string.no_data));
			}else{
				addressText.setText(complain.getAddress());
			}
			if(StringUtils.isNEmpty(complain.getCommunity())){
				communityText.setText(getString(R.string.no_data));
			}else{
				communityText.setText(complain.getCommunity());
			}
			if(StringUtils.isNEmpty(complain.getReporter())){
				reporterText.setText(getString(R.string.no_data));
			}else{
				reporterText.setText(complain.getReporter());
			}
			if(StringUtils.isNEmpty(complain.getPhone())){
				phoneText.setText(getString(R.string.no_data));
			}else{
				phoneText.setText(complain.getPhone());
			}
			// Comments load last, once complain is known to be set.
			loadComments();
		}
	}

	@Override
	protected void onDestroy() {
		commentLogic.cancelRequest(tag);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View view) {
		// Reload just repeats the same comment query.
		loadComments();
	}
}
