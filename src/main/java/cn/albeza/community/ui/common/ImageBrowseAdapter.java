/*
 * Pager adapter for the image viewer: each page is an inflated layout holding a zoomable PhotoView
 * that loads the item's cloud thumbnail URL. The page view itself serves as the page key, so
 * isViewFromObject tests identity and destroyItem removes that same view. Every PhotoView gets a
 * tap listener that posts to the handler supplied by the owning activity.
 */
package cn.albeza.community.ui.common;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import cn.albeza.community.R;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.logic.model.ImageInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看图片适配器类
 */
public class ImageBrowseAdapter extends PagerAdapter {

    /**
     * Filled by copying the caller's list, so later changes to that list do not change the page
     * count.
     */
    private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
    private Context context;
    private DisplayImageOptions imageOptions;
    /**
     * Package-visible so that ImageTapListener can post through it.
     */
    Handler handler;

    public ImageBrowseAdapter(Context context, List<ImageInfo> imageInfos, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.imageOptions = ImageLoaderManager.buildOption(R.drawable.icon_image_default, R.drawable.icon_image_default);
        this.imageInfos.addAll(imageInfos);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }

    public ImageInfo getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (imageInfos != null && position < getCount()) {
            return imageInfos.get(position);
        }
        return null;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        //获取组件
        View swipeView = View.inflate(context, R.layout.store_image_browser, null);
        PhotoView photoView = (PhotoView) swipeView.findViewById(R.id.imageView);
        photoView.setOnPhotoTapListener(new ImageTapListener(this));
        ((ViewPager) container).addView(swipeView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        ImageInfo info = getItem(position);
        if (info != null) {
            ImageLoaderManager.getInstance().displayImage(photoView, info.getCloudThumbnailUrl(), imageOptions);
        } else {
            ImageLoaderManager.getInstance().displayImage(photoView, null, imageOptions);
        }

        return swipeView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
