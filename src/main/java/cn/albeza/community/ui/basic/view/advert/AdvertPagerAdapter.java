/*
 * Feeds the advert carousel with one ImageView per page over a near-endless page range, mapping
 * each page position onto the item list by modulo. instantiateItem picks the image source for each
 * item and attaches an AdvertClickListener, which reads the listener field only when tapped.
 * destroyItem removes the view that instantiateItem returned, and isViewFromObject matches by
 * identity because that view is itself the page key.
 */
package cn.albeza.community.ui.basic.view.advert;

import cn.albeza.community.common.GlobalEnums;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.AdvertContentType;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.view.cycleview.CycleAdvertClickListener;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 广告轮播适配器
 */
public class AdvertPagerAdapter<T extends AdvertItemInfo> extends PagerAdapter {

	private List<T> items;
	private Context context;
	private int loadingRes = R.drawable.viewpage_loading;
	private int failedRes = R.drawable.viewpage_loading;
	/**
	 * Package-visible so AdvertClickListener can read it; while null, taps are ignored.
	 */
	CycleAdvertClickListener listener;

	public AdvertPagerAdapter(Context ctx, List<T> advertItems) {
		super();
		this.context = ctx;
		this.items = advertItems;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);// 释放页面
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages let the pager keep scrolling either way; instantiateItem wraps
		// every position back into the list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		T item = null;
		// With 3 items, position 3000001 gives 3000001 % 3 = 1, the second item; a null or empty
		// list leaves item null and the loading drawable is shown.
		if (CollectionUtils.isNotEmpty(items))
			item = items.get(position % items.size());

		ImageView view = new ImageView(context);
		view.setTag(item);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (item != null) {
			ImageInfo image = item.getImgInfo();

			if (image != null) {
				// Notice adverts with no cloud thumbnail URL fall back to the local drawable from
				// getResID; every other type loads through ImageUtils.
				if (item.getContentType() == GlobalEnums.AdvertContentType.NOTICE) {
					if (StringUtils.isNotEmpty(image.getCloudThumbnailUrl()))
						ImageUtils.displayAdvertImage(view, image, loadingRes, failedRes);
					else
						view.setImageResource(image.getResID());
				} else {
					ImageUtils.displayAdvertImage(view, image, loadingRes, failedRes);
				}
			} else {
				view.setImageResource(loadingRes);
			}
		} else {
			view.setImageResource(loadingRes);
		}

		// The raw position is passed, not the wrapped index, so the receiver must apply the modulo
		// itself.
		view.setOnClickListener(new AdvertClickListener(this, position));

		((ViewPager) container).addView(view, 0);

		return view;
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	public void setFailedRes(int failedRes) {
		this.failedRes = failedRes;
	}

	public void setLoadingRes(int loadingRes) {
		this.loadingRes = loadingRes;
	}

	public void setOnAdvertClickListenr(CycleAdvertClickListener l) {
		this.listener = l;
	}
}
