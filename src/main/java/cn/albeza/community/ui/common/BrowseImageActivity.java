/*
 * Full-screen image viewer: it reads a serialized image list and start index from the intent,
 * pages through them with ImageBrowseAdapter, and keeps a page indicator in step. Tapping a photo
 * makes ImageTapListener post message 268435464 to this activity's handler, and handleMessage
 * finishes the activity when that message arrives. A click on the pager removes that message if it
 * is still queued, and the left button closes the screen directly.
 */
package cn.albeza.community.ui.common;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.cycleview.ViewPageIndicator;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片Activity
 */
public class BrowseImageActivity extends BasicActivity implements OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPageIndicator pageIndicator;
    /**
     * Start index from the intent, 0 when the extra is absent.
     */
    private int position;
    private List<ImageInfo> imageInfos;
    private ImageBrowseAdapter adapter;

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.d("BrowseImageActivity", "handleStateMessage: what = " + msg.what);
        switch (msg.what) {
            // Posted by ImageTapListener through the handler passed to the adapter.
            case 268435464:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected final boolean shouldAutoLogin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibLeft: {  //关闭图片查看
                finish();
                break;
            }
            case R.id.viewPager: {  //点击ViewPager取消关闭消息
                getHandler().removeMessages(268435464);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_image_browse);

        //查看图片部分
        viewPager = getView(R.id.viewPager);
        viewPager.setOnClickListener(this);

        if (getIntent() != null) {
            imageInfos = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("extra_browse_picture_info");
            position = getIntent().getIntExtra("extra_browse_picture_position", 0);
            // The activity's handler goes to the adapter so that taps on any page can reach
            // handleMessage.
            adapter = new ImageBrowseAdapter(this, imageInfos, getHandler());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            viewPager.setOnPageChangeListener(this);

            pageIndicator = getView(R.id.viewPageIndicator);
            pageIndicator.setPageCount(imageInfos.size());
            pageIndicator.setPageSelectedIndex(position);
            // A single image needs no indicator, so it is shown only for two or more pages.
            pageIndicator.setVisibility(imageInfos.size() > 1 ? View.VISIBLE : View.GONE);
        } else { //数据异常,提示异常退出
            ToastUtils.showDefaultToast(BrowseImageActivity.this, "\u56fe\u7247\u4fe1\u606f\u5f02\u5e38,\u8bf7\u91cd\u65b0\u9009\u62e9!");
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The adapter has exactly as many pages as the indicator, so the modulo leaves the index
        // unchanged; with 3 images, page 2 gives 2 % 3 = 2.
        pageIndicator.setPageSelectedIndex(position % pageIndicator.getPageCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
