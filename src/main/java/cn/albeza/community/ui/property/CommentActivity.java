/*
 * Lets the user write a reply to the CommentInfo passed in with the intent, then submits it
 * through CommonLogicApi. A submit tap checks the input and the network, shows progress dialog
 * 4098, builds a new CommentInfo and stores the returned request id. handleMessage closes that
 * dialog on success or failure. Cancelling the dialog cancels the stored request.
 */
package cn.albeza.community.ui.property;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.StringUtils;

public class CommentActivity extends BasicActivity {

	TextView countView;

	private ImageButton clearButton;

	EditText contentEdit;

	// 输入框当前文本及选区，供字数监听使用
	CharSequence inputText;

	int selectionStart;

	int selectionEnd;

	private Button submitButton;

	private TextView titleView;

	private View clearView;

	private CommonLogicApi commentLogic;

	private CommentInfo replyTarget;
	
	private String requestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_comment);
		// The reply target's id and type become the new comment's owner id and type, so submitting
		// relies on this extra being present.
		replyTarget = (CommentInfo) getIntent().getSerializableExtra(
				"extar_reply");
		titleView = (TextView) getView(R.id.text_action_description_common);
		submitButton = (Button) getView(R.id.text_action_save_common);
		getView(R.id.header_left_action).setOnClickListener(this);

		titleView.setText("评论");
		submitButton.setOnClickListener(this);
		submitButton.setText("发表");

		contentEdit = (EditText) getView(R.id.input_comment_content);
		countView = (TextView) getView(R.id.text_comment_count);
		clearButton = (ImageButton) getView(R.id.button_clear_content);
		clearView = getView(R.id.button_clear_content);
		// The watcher is given this activity, and the inputText and selection fields above are
		// declared for its use.
		contentEdit.addTextChangedListener(new CommentLengthTextWatcher(this));
		clearButton.setOnClickListener(this);
	}

	@Override
	protected final void initLogic() {
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// On success this closes the progress dialog, thanks the user, broadcasts empty message
		// 805306383 through MessageManager and closes the screen.
		case 268435469: // 评论提交成功
			dismissDialog();
			ToastUtils.showDefaultToast(this, "亲爱的谢谢您的评价!");
			MessageManager.getInstance().sendEmptyMesage(805306383);
			finish();
			break;
		case 268435470: // 评论提交失败
			dismissDialog();
			showErrorMsg(respInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_action:
			finish();
			break;
		case R.id.text_action_save_common:
			// The trimmed input is checked, so whitespace-only text is refused, and the same
			// trimmed text is what gets sent.
			if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "请输入评论内容");
				break;
			}
			// Without a network nothing is built or sent and no progress dialog appears.
			if (isNetworkAvailable()) {
				KeyboardUtils.hideKeyboard(CommentActivity.this);
				// Dialog id 4098 ties this progress dialog to onCancel, where cancelling it
				// cancels the request.
				showDialog(4098,"提交数据中...");
				CommentInfo comment = new CommentInfo();
				comment.setCommentatorId(UserSession.getInstance().getUserID());
				comment.setOwnerId(replyTarget.getId());
				comment.setType(replyTarget.getType());
				comment.setContent(contentEdit.getText().toString().trim());
				// Keeps the id returned for this submission so onCancel can cancel exactly this
				// request.
				requestId = commentLogic.submitCommentInfo(comment);
			}
			break;
		case R.id.button_clear_content:
			contentEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels requests still registered under the inherited tag before teardown.
		commentLogic.cancelRequest(tag);
		super.onDestroy();
	}

	@Override
	public void onCancel(int id,DialogInterface dialog) {
		super.onCancel(id,dialog);
		switch (id) {
		case 4098:
			commentLogic.cancelRequest(requestId);
			break;
		default:
			break;
		}
	}
}
