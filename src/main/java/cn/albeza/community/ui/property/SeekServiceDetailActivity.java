/*
 * Shows one consultation service passed in through the launching intent, and lets the user either
 * comment on it or call its phone number. onCreate binds the views, loads the service's HTML body
 * into a WebView and its first image into the header, and finishes at once if no service arrived.
 * The single send button drives both actions from onClick, which chooses between them by
 * replyCount. A comment is sent through the common logic API, and its outcome comes back as a
 * message to handleMessage, which closes the progress dialog that onClick opened.
 */
package cn.albeza.community.ui.property;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.property.data.model.SeekServiceInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 咨询服务详情
 */
public class SeekServiceDetailActivity extends BasicActivity implements ReloadCallback, ItemActionListener {

    /**
     * Set only from the intent extra in onCreate. Dialing, the comment owner id and the phone
     * check all assume it is non-null, which onCreate arranges by finishing the activity when it
     * is missing.
     */
    SeekServiceInfo seekServiceInfo;
    private CommonLogicApi commentLogic;

    private WebView webView;

    private ImageView advertImage;
    private TextView summaryText, titleText, levelText, workingLifeText, summaryHtmlText;
    private EditText commentInput;
    private Button commentButton;
    CharSequence hintText;
    private Dialog callConfirmDialog;
    Button phoneButton;
    /**
     * Starts at 0 and is only read in this class. onClick submits a comment when it is above 0 and
     * offers the phone number otherwise.
     */
    int replyCount = 0;

    // -------------------------------------------------------------------------------------------------------
    /**
     * 拨打服务电话
     */
    static void dialPhone(SeekServiceDetailActivity activity) {
        // Reads the number from the activity's current seekServiceInfo, so it must only run after
        // onCreate has loaded one.
        KeyboardUtils.dial(activity, activity.seekServiceInfo.getPhoneNum());
    }

    // -------------------------------------------------------------------------------------------------------

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            // 评论提交成功
            case 268435469: {
                // Success for the comment sent from onClick: the progress dialog opened there is
                // closed first, then the input is cleared.
                dismissDialog();
                ToastUtils.showDefaultToast(this, "亲爱的谢谢您的评价!");
                commentInput.getText().clear();

                break;
            }

            // 评论提交失败
            case 268435470: {

                // On failure the typed text is left in the input, so the user can send it again.
                dismissDialog();
                showErrorMsg(respInfo);
                break;
            }

            default:
                break;
        }

    }

    @Override
    public void onReloadData(View invoker) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void initLogic() {
        // onClick calls submitCommentInfo on the instance looked up here.
        commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seekservice_detail_view);

        ((TextView) getView(R.id.report_title)).setText("详情");

        advertImage = (ImageView) getView(R.id.detail_image);
        summaryText = (TextView) getView(R.id.tv_type);
        titleText = (TextView) getView(R.id.tv_title);
        levelText = (TextView) getView(R.id.tv_level);
        workingLifeText = (TextView) getView(R.id.tv_workinglife);
        summaryHtmlText = (TextView) getView(R.id.tv_seek_summary);
        commentButton = (Button) getView(R.id.send_tv);
        commentButton.setOnClickListener(this);
        // commentButton and phoneButton are both bound to the same send view, so one click
        // listener serves both the comment and the call action. onClick tells them apart by
        // replyCount.
        phoneButton = (Button) getView(R.id.send_tv);
        commentInput = (EditText) getView(R.id.comment_edit);
        phoneButton.setOnClickListener(this);

        // HTML
        webView = (WebView) getView(R.id.seekservice_webview);

        // Zoom, wide viewport, overview mode and single-column layout fit the server-supplied HTML
        // to the screen width. JavaScript, and windows opened by script, are allowed for that
        // content.
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setSupportZoom(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebChromeClient(new SeekServiceDetailChromeClient(this));
        webView.setWebViewClient(new SeekServiceDetailWebViewClient(this));

        getView(R.id.back).setOnClickListener(this);

        Bundle objData = getIntent().getExtras();

        if (null != objData) {
            // Missing extras or a missing key leave seekServiceInfo null, which the check below
            // turns into a toast and finish().
            seekServiceInfo = (SeekServiceInfo) objData.getSerializable("extra_seekservice_info");
        }

        if (CollectionUtils.isNotEmpty(seekServiceInfo)) {

            summaryText.setText(seekServiceInfo.getSummary());
            titleText.setText(seekServiceInfo.getTitle());
            levelText.setText(seekServiceInfo.getLevel());
            workingLifeText.setText(seekServiceInfo.getWorkinglife());
            // summaryText shows the raw summary string, while this view renders the same string as
            // HTML.
            summaryHtmlText.setText(Html.fromHtml(seekServiceInfo.getSummary()));
            // The HTML body is substituted into the load_html_str format resource, then loaded
            // with no base URL.
            webView.loadDataWithBaseURL(null, getString(R.string.load_html_str, seekServiceInfo.getContenth5()),
                    "text/html", "UTF-8", null);

            List<ImageInfo> imageList = seekServiceInfo.getImagelist();
            // The first image is shown only if the list is non-empty and its first entry is
            // non-null. Otherwise null is passed, with img_error given for both drawables.
            if (CollectionUtils.isNotEmpty(imageList) && seekServiceInfo.getImagelist().get(0) != null) {
                ImageUtils.displayAdvertImage(advertImage, imageList.get(0), R.drawable.img_error,
                        R.drawable.img_error);
            } else {
                ImageUtils.displayAdvertImage(advertImage, null, R.drawable.img_error, R.drawable.img_error);
            }

        } else {
            ToastUtils.showDefaultToast(this, "咨询服务信息异常!");
            // finish() does not stop the rest of onCreate, so the text watcher below is still
            // attached.
            finish();
        }
        commentInput.addTextChangedListener(new SeekServiceDetailTextWatcher(this));
    }

    @Override
    public void doItemAcion(View invoker, int position, int flag, Object data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_tv:
                // Both actions need isNetworkAvailable() to be true. Otherwise the click does
                // nothing in this method.
                if (isNetworkAvailable()) {
                    if (replyCount > 0) {
                        KeyboardUtils.hideKeyboard(this);
                        // The progress dialog opened here is closed by either result case in
                        // handleMessage.
                        showDialog(4098, "提交数据中...");
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.setCommentatorId(UserSession.getInstance().getUserID());
                        // The comment is built from three values: the current user as commentator,
                        // the service id as owner and the trimmed input as content. The result
                        // arrives later in handleMessage.
                        commentInfo.setOwnerId(seekServiceInfo.getId());
                        commentInfo.setType(GlobalEnums.FileType.UNIVERSAL.name());
                        commentInfo.setContent(commentInput.getText().toString().trim());
                        commentLogic.submitCommentInfo(commentInfo);
                    } else {
                        if (!StringUtils.isNEmpty(seekServiceInfo.getPhoneNum())) {
                            // Any earlier confirm dialog is dismissed before the field is
                            // overwritten with the new one.
                            DialogUtils.dimssDialog(callConfirmDialog);
                            callConfirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_title),
                                    seekServiceInfo.getPhoneNum(), getString(R.string.cancel),
                                    getString(R.string.confirm), new SeekServiceDetailDialogListener(this));
                        } else {
                            // No dialog is shown when the service has no phone number.
                            ToastUtils.showDefaultToast(this, "暂无联系信息");
                        }
                    }

                }
                break;

            case R.id.back:
                this.finish();
                break;

            default:
                break;
        }
    }

}
