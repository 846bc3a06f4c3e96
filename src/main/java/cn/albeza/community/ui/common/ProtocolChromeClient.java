/*
 * Chrome client for BrowseProtocolActivity that only logs each load progress value, without
 * calling super or updating any view.
 */
package cn.albeza.community.ui.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.util.Logger;

final class ProtocolChromeClient extends WebChromeClient {
    final BrowseProtocolActivity activity;

    ProtocolChromeClient(BrowseProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        Logger.i("BrowseProtocolActivity", "onProgressChanged & progress = " + newProgress);
    }
}
