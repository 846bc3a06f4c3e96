/*
 * Shows one repair report passed in the launching intent's extras under "extra_user_complain",
 * then loads the comments attached to it. onCreate binds the views and fills each detail field,
 * falling back to the none_string resource when a value is empty. It then sets up the image grid
 * and starts the comment request. That request goes through CommonLogicApi, and its tag is kept so
 * onDestroy can cancel it. The result arrives asynchronously in handleMessage, which moves the
 * DataStatusView between loading, normal, empty and error; the view's reload callback reissues the
 * same request. If the extras carry no complaint, the fields keep their layout defaults and no
 * comment request is made.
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
import cn.albeza.community.common.GlobalEnums.ComplainStateType;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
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
 * 报修详情界面
 */
public class MaintenanceDetailActivity extends BasicActivity implements
        ReloadCallback {

    private TextView statusText;
    private ImageView statusIcon;
    private TextView summaryText;
    private TextView createTimeText;
    private TextView typeText;
    private TextView idText;
    private TextView addressText;
    private TextView communityText;
    private TextView reporterText;
    private TextView phoneText;

    private FullGridView imageGrid;
    private FullListView commentList;

    private LinearLayout contentLayout;

    private ImageAdapter imageAdapter;
    private CommentAdapter commentAdapter;

    private QueryInfo queryInfo;

    private DataStatusView dataStatusView;

    /**
     * Set only from the intent extras, so it stays null when they are missing; loadComments reads
     * its ID and must only run once this is non-null.
     */
    private ComplainInfo complain;
    /**
     * Starts as SUBMIT and is overwritten from the complaint's status in onCreate.
     */
    private GlobalEnums.ComplainStateType complainState = ComplainStateType.SUBMIT;

    private CommonLogicApi commentLogic;

    /**
     * Holds the list from the latest successful comment response; it is replaced, not appended to,
     * on each load.
     */
    private List<CommentInfo> comments;

    /**
     * Builds a single-page query, so at most 300 comments are fetched. It is filtered by the
     * session's member ID, this complaint's ID and the REPAIR comment type, and the view goes to
     * LOADING until handleMessage answers.
     */
    private void loadComments() {
        dataStatusView.setDataStatus(DataStatusType.LOADING);
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(300);
        Map<String, String> keys = new HashMap<String, String>();
        keys.put("memberId", UserSession.getInstance().getUserID());
        keys.put("complaintId", complain.getID());
        keys.put("complaintType", GlobalEnums.CommentType.REPAIR.toString());
        queryInfo.setKeyMap(keys);
        // Overwrites the previous tag, so only the most recent request can be cancelled in
        // onDestroy.
        tag = commentLogic.getCommentInfoList(DataReqType.INIT, queryInfo);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            // comment list loaded
            case 268435473:
                // The cast assumes the response data is an ArrayList of CommentInfo.
                comments = (ArrayList<CommentInfo>) respInfo.getData();
                // A null or empty list falls to the EMPTY branch with the empty_comment text
                // instead of installing an adapter.
                if (CollectionUtils.isNotEmpty(comments)) {
                    // A fresh adapter is built on every successful load, replacing any earlier one
                    // on the list.
                    commentAdapter = new CommentAdapter(this, comments);
                    commentList.setAdapter(commentAdapter);
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    dataStatusView.setEmptyMessage(getString(R.string.empty_comment));
                }
                break;
            // comment list failed
            case 268435474:
                // The response is handed to the error state first, and then the fixed error text
                // is set on top of it.
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                dataStatusView.setErrorMessage("获取失败");
                break;
            default:
                break;
        }

    }

    @Override
    protected final void initLogic() {
        // commentLogic is used by both loadComments and onDestroy, so it must be resolved before
        // either runs.
        commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_maintenance_detail);
        getView(R.id.titlebar_back).setOnClickListener(this);
        ((TextView) getView(R.id.titlebar_title_text)).setText("报修记录详情");
        imageGrid = (FullGridView) getView(R.id.maintenance_content_image_select);
        commentList = (FullListView) getView(R.id.comment_content_image_select);
        contentLayout = (LinearLayout) getView(R.id.maintenance_contant_layout);

        // status
        statusText = (TextView) getView(R.id.detail_status_text);
        statusIcon = (ImageView) getView(R.id.detail_status_icon);

        // content
        summaryText = (TextView) getView(R.id.maintenance_content_summary);
        createTimeText = (TextView) getView(R.id.maintenance_content_createTime);
        typeText = (TextView) getView(R.id.maintenance_content_type);
        idText = (TextView) getView(R.id.maintenance_content_id);
        addressText = (TextView) getView(R.id.maintenance_content_address);
        communityText = (TextView) getView(R.id.maintenance_content_community);
        reporterText = (TextView) getView(R.id.maintenance_content_reporter);
        phoneText = (TextView) getView(R.id.maintenance_content_phone);
        dataStatusView = (DataStatusView) getView(R.id.maintenance_data_status);
        // The status view is bound to the comment list and uses this activity as its callback, so
        // a reload request from it lands in onReloadData.
        dataStatusView.setDataView(commentList);
        dataStatusView.setCallback(this);
        dataStatusView.setDataStatus(DataStatusType.LOADING);

        // Data
        Bundle data = getIntent().getExtras();
        // getExtras can be null when the intent carried nothing, hence the check before reading
        // the complaint.
        if (CollectionUtils.isNotEmpty(data)) {
            complain = (ComplainInfo) data.get("extra_user_complain");
        }
        if (CollectionUtils.isNotEmpty(complain)) {
            // images
            List<ImageInfo> images = complain.getImageInfo();
            imageAdapter = new ImageAdapter(this, images);
            imageGrid.setAdapter(imageAdapter);
            // The click listener receives the same image list the adapter displays, so grid
            // positions line up with list indexes.
            imageGrid.setOnItemClickListener(new MaintenanceDetailImageClickListener(this, images));
            // status
            complainState = complain.getStatus();
            // For a cancelled report the status text and icon are still set, but the icon and the
            // whole status layout are then hidden.
            if (complainState == GlobalEnums.ComplainStateType.CANCEL) {
                statusText.setText(GlobalEnums.ComplainStateType.CANCEL.getText());
                statusIcon.setImageResource(GlobalEnums.ComplainStateType.CANCEL.getIconId());
                statusIcon.setVisibility(View.GONE);
                View status = getView(R.id.maintenance_status_layout);
                status.setVisibility(View.GONE);
            } else {
                statusText.setText(complainState.getText());
                statusIcon.setImageResource(complainState.getIconId());
            }
            // Each detail field follows the same rule: an empty value shows the none_string
            // resource, otherwise the raw value is shown.
            if (StringUtils.isNEmpty(complain.getSummary())) {
                summaryText.setText(getString(R.string.none_string));
            } else {
                summaryText.setText(complain.getSummary());
            }
            if (StringUtils.isNEmpty(complain.getCreateDatetime())) {
                createTimeText.setText(getString(R.string.none_string));
            } else {
                createTimeText.setText(complain.getCreateDatetime());
            }
            if (StringUtils.isNEmpty(complain.getType())) {
                typeText.setText(getString(R.string.none_string));
            } else {
                typeText.setText(complain.getType());
            }
            if (StringUtils.isNEmpty(complain.getID())) {
                idText.setText(getString(R.string.none_string));
            } else {
                idText.setText(complain.getID());
            }
            if (StringUtils.isNEmpty(complain.getAddress())) {
                addressText.setText(getString(R.string.none_string));
            } else {
                addressText.setText(complain.getAddress());
            }
            if (StringUtils.isNEmpty(complain.getCommunity())) {
                communityText.setText(getString(R.string.none_string));
            } else {
                communityText.setText(complain.getCommunity());
            }
            if (StringUtils.isNEmpty(complain.getReporter())) {
                reporterText.setText(getString(R.string.none_string));
            } else {
                reporterText.setText(complain.getReporter());
            }
            if (StringUtils.isNEmpty(complain.getPhone())) {
                phoneText.setText(getString(R.string.none_string));
            } else {
                phoneText.setText(complain.getPhone());
            }
            // Comments are requested only inside this branch, so a missing complaint never
            // triggers a request.
            loadComments();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending comment request by its tag before teardown, so no response is
        // handled after destruction.
        commentLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onReloadData(View reloadView) {
        this.loadComments();
    }
}
