package cn.albeza.community.ui.property;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.util.Logger;

/**
 * Chrome client for the report detail page. Progress is only logged under the activity's tag.
 */
final class ManagerialReportsDetailChromeClient extends WebChromeClient {

    final ManagerialReportsDetailActivity activity;

    ManagerialReportsDetailChromeClient(ManagerialReportsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        Logger.i(activity.tag, "onProgressChanged & progress = " + progress);
    }
}
