/*
 * Logs each page-load progress value, from 0 to 100, under the fixed tag
 * "TaxFinanceServiceDetailActivity" rather than a tag read from the activity.
 */
package cn.albeza.community.ui.property;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.util.Logger;

final class TaxFinanceServiceDetailChromeClient extends WebChromeClient {

    final TaxFinanceServiceDetailActivity activity;

    TaxFinanceServiceDetailChromeClient(TaxFinanceServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        Logger.i("TaxFinanceServiceDetailActivity", "onProgressChanged & progress = " + progress);
    }
}
