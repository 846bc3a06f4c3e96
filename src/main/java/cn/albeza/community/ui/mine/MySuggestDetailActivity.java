/*
 * Shows one complaint or suggestion handed over in the launching intent: its status text and icon,
 * its summary, a grid of its images and a list of comments fetched for it. onCreate reads the
 * ComplainInfo from the extras, fills the header views and calls loadComments. loadComments builds
 * a one-page query, sends it through commentLogic (assigned in initLogic) and keeps the returned
 * request tag. handleMessage receives the reply and either binds a new CommentAdapter or switches
 * the DataStatusView to its empty or error state. The status view's reload action comes back
 * through onReloadData, which runs loadComments again.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.CommentType;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.SuggestStateType;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.mine.adapter.CommentAdapter;
import cn.albeza.community.ui.mine.adapter.ImageAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的 - 投诉建议详情页
 *
 */
public class MySuggestDetailActivity extends BasicActivity implements
		ReloadCallback {
	private TextView statusText;
	private TextView summaryText;
	private ImageView statusIcon;
	private FullGridView imageGrid;
	private ListView commentListView;

	private ImageAdapter imageAdapter;
	private CommentAdapter commentAdapter;

	private DataStatusView statusView;

	/**
	 * Filled only from the "extra_user_complain" extra in onCreate; loadComments reads its ID for
	 * every request.
	 */
	private ComplainInfo complainInfo;
	private QueryInfo queryInfo;
	private CommonLogicApi commentLogic;

	private List<CommentInfo> comments;
	List<ImageInfo> imageInfos;

	/**
	 * Each call replaces queryInfo with a fresh query: page 1, up to 300 items, keyed by memberId
	 * "0", this complaint's ID and the UNIVERSAL comment type.
	 */
	private void loadComments() {
		statusView.setDataStatus(DataStatusType.LOADING);
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(1);
		queryInfo.setPageSize(300);// 把评论的数量控制在该条数以内
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", "0");
		map.put("complaintId", complainInfo.getID());
		map.put("complaintType", CommentType.UNIVERSAL.toString());
		queryInfo.setKeyMap(map);
		// The returned request id goes into the tag field inherited from BasicActivity.
		tag = commentLogic.getCommentInfoList(DataReqType.INIT, queryInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_suggect_detail_info);
		((TextView) getView(R.id.tv_title)).setText("建议详情");
		statusText = (TextView) getView(R.id.tv_status);
		summaryText = (TextView) getView(R.id.tv_summary);
		statusIcon = (ImageView) getView(R.id.iv_status);
		imageGrid = (FullGridView) getView(R.id.gv_addpic);
		commentListView = (ListView) getView(R.id.lv_message);
		getView(R.id.tv_back).setOnClickListener(this);
		statusView = (DataStatusView) getView(R.id.data_status_view);
		
		// Binds the comment list as the view this status view manages and sends its reload action
		// to onReloadData.
		statusView.setDataView(commentListView);
		statusView.setCallback(this);
		statusView.setDataStatus(DataStatusType.LOADING);
		Bundle bundle = getIntent().getExtras();
		if (CollectionUtils.isNotEmpty(bundle)) {
			complainInfo = (ComplainInfo) bundle.get("extra_user_complain");
			if (CollectionUtils.isNotEmpty(complainInfo)) {
				imageInfos = complainInfo.getImageInfo();
				// One SuggestStateType supplies both the status text and the icon resource, so the
				// two always agree.
				SuggestStateType stateType = complainInfo.getSuggestStatus();
				statusText.setText(stateType.getText());
				summaryText.setText(complainInfo.getSummary());
				statusIcon.setImageResource(stateType.getIconId());
				// The image grid is built once from the complaint's image list; taps are handled
				// by MySuggestDetailImageClickListener, which is given this activity.
				imageAdapter = new ImageAdapter(this, imageInfos);
				imageGrid.setAdapter(imageAdapter);
				imageGrid
						.setOnItemClickListener(new MySuggestDetailImageClickListener(
								this));
				loadComments();
			}else {
				statusView.setDataStatus(DataStatusType.ERROR);
			}
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// The reply data is cast to ArrayList<CommentInfo>, and a new CommentAdapter is created on
		// every reply rather than updating the old one.
		case 268435473:
			comments = (ArrayList<CommentInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(comments)) {
				commentAdapter = new CommentAdapter(this, comments);
				commentListView.setAdapter(commentAdapter);
				getView(R.id.sv_guochang).setVisibility(View.VISIBLE);
				statusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				// On an empty result the sv_guochang view is hidden as well as showing the empty
				// state. A later non-empty reload makes it visible again.
				getView(R.id.sv_guochang).setVisibility(View.GONE);
				statusView.setDataStatus(DataStatusType.EMPTY);
				statusView.setEmptyMessage(getString(R.string.data_is_empty));
			}
			break;
		// Logs the reply's error text when there is a reply, then passes respInfo to the error
		// state and replaces the message with a fixed one.
		case 268435474:
			if (respInfo != null) {
				Logger.e("MySuggestDetailActivity", respInfo.getErrorMsg());
			}
			statusView.setDataStatus(DataStatusType.ERROR, respInfo);
			statusView.setErrorMessage("获取失败");
			break;
		}
	}

	@Override
	protected final void initLogic() {
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onReloadData(View view) {
		loadComments();
	}

}
