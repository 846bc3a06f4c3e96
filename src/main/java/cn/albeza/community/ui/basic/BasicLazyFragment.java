/*
 * Fragment base that first builds a loading area and a content area from fragment_lazy, then
 * inflates the subclass layout into the content area either at once or on demand. With lazyMode
 * off, onCreateView inflates content immediately. With it on, showContent marks the fragment
 * loaded and posts a delayed message, and handleMessage inflates content when that message
 * arrives. The lazyLoaded flag keeps repeated showContent calls from inflating twice.
 */
package cn.albeza.community.ui.basic;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albeza.community.R;

public abstract class BasicLazyFragment extends BasicFragment {

    protected ViewGroup loadingContainer;
    protected ViewGroup contentContainer;
    protected boolean lazyMode = true; // 默认采用懒加载模式
    protected boolean lazyLoaded;
    protected long lazyDelayTime = 250L;
    protected LayoutInflater layoutInflater;

    protected abstract int getContentLayoutId();

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // lazyLoaded is set before the message is posted, so this check only drops the code when
        // content was never requested.
        if (lazyLoaded) {
            switch (msg.what) {
                case 268435481:
                    inflateContent();
                    break;
            }
        }
    }

    public boolean isLazyMode() {
        return lazyMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_lazy, container, false);
        setRootView(view);
        loadingContainer = getView(R.id.layout_loading);
        contentContainer = getView(R.id.layout_content);
        if (!lazyMode) {
            lazyLoaded = true;
            inflateContent();
        }
        return view;
    }

    public void setLazyDelayTime(long lazyDelayTime) {
        this.lazyDelayTime = lazyDelayTime;
    }

    public void setLazyMode(boolean lazyMode) {
        this.lazyMode = lazyMode;
    }

    /**
     * Must run after onCreateView, because inflateContent uses the containers and layoutInflater
     * set there. For example, with the default 250 ms, content appears about a quarter second
     * after the first call. setLazyMode must be called before onCreateView to have any effect.
     */
    public void showContent() {
        if (lazyMode && !lazyLoaded) {
            lazyLoaded = true;
            // 延迟加载内容布局
            getHandler().sendEmptyMessageDelayed(268435481, lazyDelayTime);
        }
    }

    private void inflateContent() {
        loadingContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        // The layout is inflated without a parent and then added with MATCH_PARENT in both
        // directions, so it fills the container whatever its root params say. initData and
        // initListener run only after the views exist.
        View loadingInflate = layoutInflater.inflate(getContentLayoutId(), null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(loadingInflate, layoutParams);
        initData();
        initListener();
    }

}
