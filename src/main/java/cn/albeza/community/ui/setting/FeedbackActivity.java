/*
 * Collects free-text feedback and submits it through SettingService. Tapping the right title
 * button checks the text, shows a progress dialog under code 4098 and keeps the returned request
 * id. handleMessage then either closes the dialog and finishes with a toast, or closes it and
 * shows the error. Canceling that dialog aborts the request with the stored id. A text watcher
 * bound to this activity is attached to the input field in onCreate.
 */
package cn.albeza.community.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.setting.SettingService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.StringUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BasicActivity {
	// 任务逻辑处理
	private SettingService feedbackLogic;
	/**
	 * Id of the most recent submitFeedback call. onCancel hands it to cancelRequest.
	 */
	private String requestId;
	private String content;
	EditText contentEdit;// 描述
	TextView countText; // 输入字数
	int requestCode;
	int textLimit;
	CharSequence inputText;
	private ImageView imageView;
	private View imageContainer;

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo info = getRespInfo(msg);
		switch (msg.what) {
		// 发表成功
		case 1879048221:
			dismissDialog();
			ToastUtils.showDefaultToast(this, "恭喜你!发表成功!");
			finish();
			break;
		// 发表失败
		case 1879048222:
			dismissDialog();
			showErrorMsg(info);
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initLogic() {
		// onClick and onCancel call this service without a null check, so it must be set before
		// either can run.
		feedbackLogic = LogicManager.getLogicByClass(SettingService.class);
	}

	@Override
	public void onCancel(int requestCode, DialogInterface dialog) {
		super.onCancel(requestCode, dialog);
		switch (requestCode) {
		// 取消提交反馈
		case 4098:
			// 4098 is the same code onClick passes to showDialog, so only canceling the submit
			// progress dialog aborts the request.
			feedbackLogic.cancelRequest(requestId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;
		// 发表
		case R.id.txt_right:
			content = contentEdit.getText().toString();
			// Empty text shows a prompting toast and sends nothing. With text but no network,
			// nothing more happens in this method.
			if (StringUtils.isNotEmpty(content)) {
				if(isNetworkAvailable()){
					KeyboardUtils.hideKeyboard(this);
					showDialog(4098, getString(R.string.common_handle_progress));
					// The prefix yields, for example, "V1.2.0" for version name "1.2.0". It is
					// sent together with the fixed platform "ANDROID" and the app name.
					String version = "V"+KeyboardUtils.getVersionName(this);
					requestId = feedbackLogic.submitFeedback(UserSession.getInstance().getUserID(), content, "ANDROID", version, "邻里之家");
				}
			} else {
				ToastUtils.showDefaultToast(this, "快给我写写意见和建议吧,我会马上改正!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		((TextView) getView(R.id.tv_title)).setText("意见反馈");
		getView(R.id.ly_back).setOnClickListener(this);
		((Button) getView(R.id.txt_right)).setText("发表");
		getView(R.id.txt_right).setOnClickListener(this);
		contentEdit = (EditText) getView(R.id.et_feedback_content);
		countText = (TextView) getView(R.id.tv_count);
		imageView = (ImageView) getView(R.id.iv_camera);
		// imageContainer and imageView both refer to the same iv_camera view.
		imageContainer = getView(R.id.iv_camera);
		contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
		imageView.setOnClickListener(this);
	}

}
