/*
 * Shows one consultation service item: its title in a text view and its HTML body in a WebView.
 * The item arrives as a serialized extra; if it is missing or fails the emptiness check, a toast
 * appears and the screen closes. The WebView is set up for zoom, JavaScript and fit-to-width
 * layout before any content is loaded.
 */
package cn.albeza.community.ui.property;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.property.data.model.SeekServiceInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;

public class TaxFinanceServiceDetailActivity extends BasicActivity implements ItemActionListener, ReloadCallback {

    private TextView titleText;
    private WebView detailWebView;
    private SeekServiceInfo seekServiceInfo;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_finance_service_detail);
        ((TextView) getView(R.id.txt_menu_title)).setText("详情");
        titleText = (TextView) getView(R.id.txt_service_title);
        detailWebView = (WebView) getView(R.id.wv_detail);
        // Zoom, wide viewport and overview mode together fit the page to the screen width and
        // allow pinch zoom; the single-column layout reflows text to that width.
        WebSettings webSettings = detailWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Both custom clients receive this activity.
        detailWebView.setWebChromeClient(new TaxFinanceServiceDetailChromeClient(this));
        detailWebView.setWebViewClient(new TaxFinanceServiceDetailWebViewClient(this));
        getView(R.id.img_title_back).setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave the field null, which fails the check below.
            seekServiceInfo = (SeekServiceInfo) bundle.getSerializable("extra_seekservice_info");
        }
        if (CollectionUtils.isNotEmpty(seekServiceInfo)) {
            titleText.setText(seekServiceInfo.getTitle());
            // The body is inserted into the base_format string resource, then loaded as UTF-8 HTML
            // with a null base URL.
            detailWebView.loadDataWithBaseURL(null, getString(R.string.base_format, seekServiceInfo.getContenth5()), "text/html", "UTF-8", null);
        } else {
            ToastUtils.showDefaultToast(this, "咨询服务信息异常!");
            // Finishes at once, since there is nothing to show.
            finish();
        }
    }

    /**
     * Required by ReloadCallback; no reload action is taken.
     */
    @Override
    public void onReloadData(View v) {

    }

    /**
     * Required by ItemActionListener; item actions are ignored.
     */
    @Override
    public void doItemAcion(View v, int position, int action, Object data) {

    }
}
