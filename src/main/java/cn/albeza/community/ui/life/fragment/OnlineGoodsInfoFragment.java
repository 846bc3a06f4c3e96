/*
 * Shows one product's name, spec, origin and HTML description, all taken from a GoodsInfo passed
 * in the arguments. onCreateView inflates the layout, then initData finds the views and configures
 * the WebView, and then initListener fills them in. The description is inserted into the txt_html
 * format string and loaded as UTF-8 HTML with no base URL. If no GoodsInfo was passed, the views
 * stay blank.
 */
package cn.albeza.community.ui.life.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.BasicFragment;
import cn.albeza.platform.util.StringUtils;

public class OnlineGoodsInfoFragment extends BasicFragment {
    private GoodsInfo goodsInfo;
    private TextView nameView;
    private TextView specView;
    private TextView originView;
    private WebView detailWebView;

    @Override
    protected final void initView() {
        goodsInfo = (GoodsInfo) getArguments().getSerializable("extra_onlineshop_goods_info");
    }

    /**
     * NewApi is suppressed for setDisplayZoomControls, which is only called on API 11 and above.
     */
    @SuppressLint("NewApi")
    @Override
    protected final void initData() {
        nameView = (TextView) getView(R.id.gti_tv_name);
        specView = (TextView) getView(R.id.oi_tv_spec);
        originView = (TextView) getView(R.id.oi_tv_origin);

        detailWebView = (WebView) getView(R.id.ow_wv_goods);
        WebSettings webSetting = detailWebView.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(true);
        // Built-in zoom stays on for pinch gestures, while the on-screen zoom buttons are hidden
        // wherever the API allows it.
        if (Build.VERSION.SDK_INT >= 11) {
            webSetting.setDisplayZoomControls(false);
        }
        // A wide viewport combined with overview mode makes the page open zoomed out to the screen
        // width.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        detailWebView.setWebChromeClient(new GoodsWebChromeClient(this));
        detailWebView.setWebViewClient(new GoodsWebViewClient(this));
    }

    @Override
    protected final void initListener() {

        if (goodsInfo != null) {
            // Each field falls back to a fixed resource string when its value is empty.
            if (StringUtils.isNEmpty(goodsInfo.getName())) {
                nameView.setText(R.string.txt_no_goods_name);
            } else {
                nameView.setText(goodsInfo.getName());
            }
            if (StringUtils.isNEmpty(goodsInfo.getSpec())) {
                specView.setText(R.string.txt_no_goods_name);
            } else {
                specView.setText(goodsInfo.getSpec());
            }
            if (StringUtils.isNEmpty(goodsInfo.getOrigin())) {
                originView.setText(R.string.txt_no_goods_name);
            } else {
                originView.setText(goodsInfo.getOrigin());
            }
            // 商品详情
            detailWebView.loadDataWithBaseURL(null, getString(R.string.txt_html, goodsInfo.getHtmlSummary()),
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gw_layout_online_goods_info, container, false);
        setRootView(rootView);
        initData();
        initListener();
        return rootView;
    }
}
