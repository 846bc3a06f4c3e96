/*
 * Mirrors WebView load progress onto BrowseWebActivity's progress bar: values 0 to 99 set the bar,
 * 100 hides it, and anything outside 0 to 100 is only logged.
 */
package cn.albeza.community.ui.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.util.Logger;

final class BrowseWebChromeClient extends WebChromeClient {
    final BrowseWebActivity activity;

    BrowseWebChromeClient(BrowseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        Logger.i("BrowseWebActivity", "onProgressChanged & progress = " + newProgress);
        if (newProgress == 100) {
            //网页加载完成,关闭滚动条
            activity.progressBar.setVisibility(View.GONE);
        } else if (newProgress >= 0 && newProgress < 100) {
            //网页加载ing,显示滚动条
            activity.progressBar.setProgress(newProgress);
        }
        // Super is still called after the bar update, for every progress value.
        super.onProgressChanged(view, newProgress);
    }
}
