/*
 * Logs each URL the page navigates to and loads it into the same WebView, so links never open in
 * another app.
 */
package cn.albeza.community.ui.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.util.Logger;

/**
 * Keeps the links of a protocol page inside the WebView of BrowseProtocolActivity.
 */
final class ProtocolWebViewClient extends WebViewClient {
    final BrowseProtocolActivity activity;

    ProtocolWebViewClient(BrowseProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i("BrowseProtocolActivity", "shouldOverrideUrlLoading & url = " + url);
        view.loadUrl(url);
        // Returning true tells the WebView the load was handled here, which the loadUrl above
        // does.
        return true;
    }
}
