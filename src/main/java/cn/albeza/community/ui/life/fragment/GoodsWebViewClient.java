/*
 * Handles navigation and error events for a WebView tied to OnlineGoodsInfoFragment: link clicks
 * and load errors are only logged, and page start defers to the base client.
 */
package cn.albeza.community.ui.life.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.util.Logger;

final class GoodsWebViewClient extends WebViewClient {

    final OnlineGoodsInfoFragment fragment;

    GoodsWebViewClient(OnlineGoodsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i("OnlineGoodsInfoFragment", "shouldOverrideUrlLoading & url = " + url);
        // Returning true tells the WebView the host has handled the URL, so it does not navigate
        // and tapped links leave the current page in place.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the event is logged; the error code, description and URL are not.
        Logger.e("OnlineGoodsInfoFragment", "onReceivedError");
    }
}
