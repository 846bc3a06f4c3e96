/*
 * Shows one management report passed in the launching intent: its title, time, first image as a
 * cover, and HTML content in a WebView. If the report is missing or empty, the page shows a toast
 * and closes.
 */
package cn.albeza.community.ui.property;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.property.data.model.ManagerialReportsInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

/**
 * 管理报告 详情页面
 */

public class ManagerialReportsDetailActivity extends BasicActivity {

    private TextView titleView;//标题
    private ImageView coverImage;//图片区域
    private TextView timeView;//时长
    private WebView contentWebView;//内容区域
    /**
     * Filled from the intent extras in onCreate; it stays null when the intent has no extras.
     */
    private ManagerialReportsInfo reportInfo;//列表信息

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_managerial_reports_detail);

        ((TextView) getView(R.id.tv_actionbar_title)).setText("\u8be6\u60c5");
        titleView = (TextView) getView(R.id.tv_title);
        coverImage = (ImageView) getView(R.id.iv_cover);
        timeView = (TextView) getView(R.id.tv_count_time);
        contentWebView = (WebView) getView(R.id.webView);
        // Sets up the WebView for rich content: zoom with built-in controls, JavaScript, and a
        // wide viewport scaled to fit the screen in a single column.
        WebSettings webSettings = contentWebView.getSettings();
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 让JavaScript可用
        webSettings.setJavaScriptEnabled(true);
        // 设置 在 js 中调用 window.open 时, 创建新的 window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 显示内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.setWebChromeClient(new ManagerialReportsDetailChromeClient(this));
        contentWebView.setWebViewClient(new ManagerialReportsDetailWebViewClient(this));

        getView(R.id.iv_actionbar_back).setOnClickListener(this);//返回

        // Extras are checked for null before reading, so a bare intent falls through to the
        // toast-and-close branch.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            reportInfo = (ManagerialReportsInfo) extras.getSerializable("extra_managerialreports_info");
        }

        if (CollectionUtils.isNotEmpty(reportInfo)) {

            titleView.setText(reportInfo.getTitle());//标题
            timeView.setText(reportInfo.getTime());//创建时间数值
            List<ImageInfo> imageInfoList = reportInfo.getImglist();//图片集合
            // Only the first image in the list is used as the cover; with no images the cover
            // keeps its layout default.
            if (CollectionUtils.isNotEmpty(imageInfoList)) {
                ImageUtils.displayImage(coverImage, imageInfoList.get(0));//加载
            }
            // The content is passed as the format argument of the html_sheet string resource and
            // loaded as UTF-8 HTML with no base URL.
            contentWebView.loadDataWithBaseURL(null, getString(R.string.html_sheet, reportInfo.getContent()), "text/html", "UTF-8", null);//富文本

        } else {

            ToastUtils.showDefaultToast(this, "\u7ba1\u7406\u62a5\u544a\u8be6\u60c5\u4fe1\u606f\u5f02\u5e38!");
            // Closes right after the toast so an empty detail page is never left on screen.
            finish();

        }
    }

}
