/*
 * WebView callbacks for BrowseWebActivity: a load error replaces the page with a bundled asset,
 * and link navigation is only logged before default handling.
 */
package cn.albeza.community.ui.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.util.Logger;

final class BrowseWebViewClient extends WebViewClient {
    final BrowseWebActivity activity;

    BrowseWebViewClient(BrowseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.e("BrowseWebActivity", "onReceivedError");
        // The error page comes from the app's assets folder, so it loads even without a network.
        view.loadUrl("file:///android_asset/webview/error.html");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i("BrowseWebActivity", "shouldOverrideUrlLoading & url = " + url);
        // The default answer is false, so the WebView itself loads the clicked link.
        return super.shouldOverrideUrlLoading(view, url);
    }

}
