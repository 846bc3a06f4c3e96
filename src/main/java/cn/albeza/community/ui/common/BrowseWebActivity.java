/*
 * General web page viewer: a WebInfo extra supplies the title and URL, and the WebView loads it
 * with JavaScript and DOM storage on. BrowseWebChromeClient drives the progress bar through the
 * package-visible field, and BrowseWebViewClient swaps in a bundled error page when a load fails.
 * The back key walks the WebView history before leaving the screen.
 */
package cn.albeza.community.ui.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.Logger;

/**
 * 查看网页Activity
 */
public class BrowseWebActivity extends BasicActivity {

    /**
     * Left package-visible because BrowseWebChromeClient reads it directly to update and hide it.
     */
    ProgressBar progressBar;
    private TextView titleView;
    private WebView webView;

    @Override
    protected final boolean shouldAutoLogin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibLeft: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_webview);

        titleView = getView(R.id.tvTitle);
        webView = getView(R.id.webView);
        progressBar = getView(R.id.pb);

        //开启JS功能
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebChromeClient(new BrowseWebChromeClient(this));
        //使WebView点击连接重定向在本WebView显示
        webView.setWebViewClient(new BrowseWebViewClient(this));
        getView(R.id.ibLeft).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            WebInfo info = (WebInfo) bundle.getSerializable("extra_browse_web_info");
            // Extras present but without a WebInfo show a toast and close the screen; no extras at
            // all leave a blank page open.
            if (info != null) {
                //加载网页
                Logger.d("BrowseWebActivity", "Url = " + info.getUrl());
                titleView.setText(info.getTitle());
                webView.loadUrl(info.getUrl());
            } else { //数据异常,提示异常退出
                ToastUtils.showDefaultToast(this, "\u6570\u636e\u5f02\u5e38!");
                finish();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps to the previous page; only when there is no history does it fall
        // through to the base class handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the key so the base class never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
