package cn.albeza.community.ui.property;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.util.Logger;

/**
 * Chrome client for the detail page. Progress, from 0 to 100, is only logged under the activity's
 * tag.
 */
final class CommunityGoverrnDetailChromeClient extends WebChromeClient {

    final CommunityGoverrnDetailActivity activity;

    CommunityGoverrnDetailChromeClient(CommunityGoverrnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        Logger.i(activity.tag, "onProgressChanged & progress = " + progress);
    }
}
