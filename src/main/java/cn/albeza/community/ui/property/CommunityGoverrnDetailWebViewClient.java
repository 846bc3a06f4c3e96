/*
 * Blocks every link the detail WebView is asked to follow, logging the URL instead. It also logs
 * that a load error happened.
 */
package cn.albeza.community.ui.property;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.util.Logger;

/**
 * WebView client for the detail page. It logs under the activity's tag and handles no page events
 * itself.
 */
final class CommunityGoverrnDetailWebViewClient extends WebViewClient {

    final CommunityGoverrnDetailActivity activity;

    CommunityGoverrnDetailWebViewClient(CommunityGoverrnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i(activity.tag, "shouldOverrideUrlLoading & url = " + url);
        // Returning true tells WebView the app has handled the URL, so the page does not navigate
        // away.
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap facicon) {
        // Only defers to the base WebViewClient; onPageFinished is empty.
        super.onPageStarted(view, url, facicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the event is logged; the error code, description and failing URL are not.
        Logger.e(activity.tag, "onReceivedError");
    }
}
