/*
 * Shows an agreement or policy page: the title and URL come from intent extras, the WebView runs
 * with JavaScript enabled, and the left button closes the screen.
 */
package cn.albeza.community.ui.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.platform.util.Logger;

/**
 * 协议与政策查看Activity
 */
public class BrowseProtocolActivity extends BasicActivity {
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
        setContentView(R.layout.store_coupon_activity_view);

        titleView = getView(R.id.tvTitle);
        webView = getView(R.id.webView);
        getView(R.id.ibLeft).setOnClickListener(this);

        //开启JS功能
        webView.getSettings().setJavaScriptEnabled(true);
        // ProtocolChromeClient only logs load progress; nothing on screen is driven by it.
        webView.setWebChromeClient(new ProtocolChromeClient(this));
        //使WebView点击连接重定向在本WebView显示
        webView.setWebViewClient(new ProtocolWebViewClient(this));

        Bundle bundle = getIntent().getExtras();
        // Without extras the title stays unset and no page is loaded, but the screen stays open.
        if (bundle != null) {
            //设置标题
            String title = bundle.getString("extra_browse_title");
            titleView.setText(title);
            //加载用户协议
            String url = bundle.getString("extra_browse_protocol_url");
            // Loading starts after both clients are installed, so the first page's progress and
            // links already go through them.
            webView.loadUrl(url);
            Logger.i("BrowseProtocolActivity", "Url = " + url);
        }

    }

}
