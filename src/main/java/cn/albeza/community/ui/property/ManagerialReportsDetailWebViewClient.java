/*
 * WebView client for the report detail page. It blocks every link the page tries to follow and
 * only logs the URL. It also logs that a load error occurred.
 */
package cn.albeza.community.ui.property;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.util.Logger;

final class ManagerialReportsDetailWebViewClient extends WebViewClient {

    final ManagerialReportsDetailActivity activity;

    ManagerialReportsDetailWebViewClient(ManagerialReportsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i(activity.tag, "shouldOverrideUrlLoading & url = " + url);
        // Returning true tells WebView the app has handled the URL, so the report page stays
        // loaded.
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap facicon) {
        super.onPageStarted(view, url, facicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the event is logged; the error code, description and URL are dropped.
        Logger.e(activity.tag, "onReceivedError");
    }
}
