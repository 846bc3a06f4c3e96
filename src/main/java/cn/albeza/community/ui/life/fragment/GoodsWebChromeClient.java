/*
 * Logs each page-load progress update of the WebView it is attached to, under the
 * OnlineGoodsInfoFragment tag, without touching any UI.
 */
package cn.albeza.community.ui.life.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.util.Logger;

final class GoodsWebChromeClient extends WebChromeClient {

    final OnlineGoodsInfoFragment fragment;

    GoodsWebChromeClient(OnlineGoodsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Per WebChromeClient, newProgress runs from 0 to 100 during one page load.
        Logger.i("OnlineGoodsInfoFragment", "onProgressChanged & progress = " + newProgress);
    }
}
