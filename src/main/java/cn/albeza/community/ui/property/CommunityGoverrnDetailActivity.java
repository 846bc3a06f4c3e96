/*
 * Shows one community government item that the search list passes in the launching intent: its
 * title, its HTML content in a WebView and its images in a grid. If the item is missing or empty,
 * the page shows a toast and closes.
 */
package cn.albeza.community.ui.property;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.property.data.model.CommunityGovernmentInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.neighbor.adapter.PhotoGridAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;

/**
 * 社区政务 详情页面
 */

public class CommunityGoverrnDetailActivity extends BasicActivity {

    /**
     * Kept so the photo grid adapter can be built with this activity as its context.
     */
    Context context;//context
    /**
     * Filled from the intent extra in onCreate; it stays null when the intent has no extras.
     */
    CommunityGovernmentInfo info;//列表信息
    private TextView titleView;//标题
    private FullGridView imageGrid;//图片区域
    private WebView contentWebView;//内容区域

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
        context = this;

        setContentView(R.layout.activity_community_goverrn_detail);

        ((TextView) getView(R.id.tv_actionbar_title)).setText("\u8be6\u60c5");
        titleView = (TextView) getView(R.id.tv_goverrn_title);
        imageGrid = (FullGridView) getView(R.id.gv_solution);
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

        contentWebView.setWebChromeClient(new CommunityGoverrnDetailChromeClient(this));
        contentWebView.setWebViewClient(new CommunityGoverrnDetailWebViewClient(this));

        getView(R.id.iv_actionbar_back).setOnClickListener(this);

        if (getIntent().getExtras() != null) {
            // Reads the same key that the search list writes when an item is tapped.
            info = (CommunityGovernmentInfo) getIntent().getSerializableExtra("extra_communitygovernment_info");
        }

        if (CollectionUtils.isNotEmpty(info)) {
            titleView.setText(info.getTitle());//标题
            // The content is passed as the format argument of the html_sheet string resource and
            // loaded as UTF-8 HTML with no base URL.
            contentWebView.loadDataWithBaseURL(null, getString(R.string.html_sheet, info.getContent()), "text/html", "UTF-8", null);//富文本

            PhotoGridAdapter adapter = new PhotoGridAdapter(context, info.getImagelist());
            imageGrid.setAdapter(adapter);
            // The item listener is attached after the adapter is set on the grid; it receives this
            // activity.
            adapter.setCallback(new CommunityGoverrnDetailItemListener(this));

        } else {
            ToastUtils.showDefaultToast(this, "\u793e\u533a\u653f\u52a1\u4fe1\u606f\u5f02\u5e38!");
            // Closes right after the toast so a blank detail page is never left open.
            finish();
        }
    }

}
