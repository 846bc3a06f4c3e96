/*
 * Blocks every link the tax and finance detail WebView is asked to follow, logging each URL under
 * a fixed tag. It also logs that a load error happened.
 */
package cn.albeza.community.ui.property;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.util.Logger;

final class TaxFinanceServiceDetailWebViewClient extends WebViewClient {

    final TaxFinanceServiceDetailActivity activity;

    TaxFinanceServiceDetailWebViewClient(TaxFinanceServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i("TaxFinanceServiceDetailActivity", "shouldOverrideUrlLoading & url = " + url);
        // Returning true tells WebView the app has handled the URL, so the page does not navigate.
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
        // Only the event is logged; the error code, description and URL are not.
        Logger.e("TaxFinanceServiceDetailActivity", "onReceivedError");
    }
}
