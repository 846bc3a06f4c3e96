/*
 * Shows a looping advert carousel with a page indicator and opens a screen that matches the tapped
 * advert's content type. The constructor inflates the layout and finds the pager and indicator
 * before the first refreshAdverts, which needs both. setData replaces the list and calls
 * refreshAdverts again, which builds a new adapter each time. Page positions are huge, so
 * onAdvertClick and onPageSelected fold them back into list indices with modulo.
 */
package cn.albeza.community.ui.basic.view.advert;

import cn.albeza.community.common.GlobalEnums;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.GoodsInfoType;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.ui.basic.view.cycleview.CycleAdvertClickListener;
import cn.albeza.community.ui.basic.view.cycleview.CycleViewPager;
import cn.albeza.community.ui.basic.view.cycleview.ViewPageIndicator;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.life.ConvenienceStoreCategoryActivity;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.property.NoticeListActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告滚动展示框
 */
public class AdvertView extends LinearLayout implements OnPageChangeListener, CycleAdvertClickListener {

	private List<AdvertItemInfo> adverts;
	private CycleViewPager pager;
	private ViewPageIndicator indicator;
	private AdvertPagerAdapter<AdvertItemInfo> adapter;
	private Context context;
	/**
	 * refreshAdverts copies these into each new adapter, so a change through setLoadingRes or
	 * setFailedRes shows only after the next setData.
	 */
	private int loadingRes = R.drawable.viewpage_loading;
	private int failedRes = R.drawable.viewpage_loading;

	public AdvertView(Context context) {
		this(context, null);
	}

	public AdvertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflated without a parent and then added with explicit params, so the content fills the
		// width and wraps its height.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_home_view_advert, null);
		this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		pager = (CycleViewPager) KeyboardUtils.getView(this, R.id.vp_ui_home_advert);
		pager.setOnPageChangeListener(this);
		indicator = (ViewPageIndicator) KeyboardUtils.getView(this, R.id.vpi_ui_home_advert);

		refreshAdverts();
	}

	private void refreshAdverts() {
		// When isNEmpty holds for adverts, a one-item list holding a blank AdvertItemInfo takes
		// its place, so the pager is never handed an empty list and the single-page branch below
		// applies.
		if (CollectionUtils.isNEmpty(adverts)) {
			adverts = new ArrayList<AdvertItemInfo>();
			AdvertItemInfo emptyAdvert = new AdvertItemInfo();
			adverts.add(emptyAdvert);
		}

		Logger.i("AdvertView", "AdvertCount = " + adverts.size());
		adapter = new AdvertPagerAdapter<AdvertItemInfo>(context, adverts);
		adapter.setOnAdvertClickListenr(this);
		adapter.setLoadingRes(loadingRes);
		adapter.setFailedRes(failedRes);

		pager.setOnAdvertClickListener(this);
		pager.setAdapter(adapter);
		// Starts at a multiple of the list size, so the page maps to item 0 with room to swipe
		// backwards; with 3 adverts this is 3000000, and 3000000 % 3 = 0.
		pager.setCurrentItem(adverts.size() * 1000000);

		// A single advert neither auto-cycles nor scrolls, and the indicator is hidden; otherwise
		// the indicator is sized to the list and reset to the first dot before cycling starts.
		if (adverts.size() == 1) {
			pager.setAutoCycleMove(false);
			pager.setScrollable(false);
			indicator.setVisibility(View.GONE);
		} else {
			pager.setAutoCycleMove(true);
			pager.setScrollable(true);
			indicator.setPageCount(adverts.size());
			indicator.setPageSelectedIndex(0);
			pager.startAnimation();

			indicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAdvertClick(int position) {
		if (CollectionUtils.isNotEmpty(adverts)) {
			// Folds the raw pager position into the list; with 4 adverts, position 4000002 becomes
			// index 2.
			position = position % adverts.size();
			if (position < adverts.size()) {
				AdvertItemInfo advert = adverts.get(position);
				if (advert != null) {
					Logger.i("AdvertView", "advert onclick");
					if (advert.getContentType() != null) {
						Bundle bundle = new Bundle();
						// 按广告内容类型打开对应页面
						switch (advert.getContentType()) {
						case NOTICE:
							KeyboardUtils.openActivity(context, NoticeListActivity.class);
							break;
						case PRODUCT:
							if (StringUtils.isNotEmpty(advert.getProductId())) {
								String productId = advert.getProductId();
								Bundle goodsBundle = new Bundle();
								GoodsInfo goods = new GoodsInfo();
								goods.setGoodsInfoType(GlobalEnums.GoodsInfoType.ONLINESHOP);
								goods.setId(productId);
								goods.setImageInfo(advert.getImgInfo());
								// The detail screen gets a GoodsInfo holding only the online-shop
								// type, the product id and the advert's image, under this key.
								goodsBundle.putSerializable("extra_onlineshop_goods_id", goods);
								KeyboardUtils.openActivity(context, OnlineGoodsInfoActivity.class, goodsBundle);
							}
							break;
						case MERCHANT:
							if (StringUtils.isNotEmpty(advert.getMerchantId())) {
								bundle.putString("extra_houskepping_store_id", advert.getMerchantId());
								KeyboardUtils.openActivity(context, ConvenienceStoreCategoryActivity.class, bundle);
							}
							break;
						case ADVERTISEMENT:
							if (StringUtils.isNotEmpty(advert.getLinkCode())) {
								WebInfo web = new WebInfo();
								web.setTitle(advert.getName());
								web.setUrl(advert.getLinkCode());
								bundle.putSerializable("extra_browse_web_info", web);
								KeyboardUtils.openActivity(context, BrowseWebActivity.class, bundle);
								// A link URL takes priority and this break leaves the switch; the
								// image list is tried only when no link is set, and it is copied
								// into an ArrayList, which is Serializable, before going into the
								// bundle.
								break;
							}
							if (CollectionUtils.isNotEmpty(advert.getLinkImgList())) {
								bundle.putSerializable("extra_browse_picture_info",
										new ArrayList<>(advert.getLinkImgList()));
								KeyboardUtils.openActivity(context, BrowseImageActivity.class, bundle);
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Maps the raw position onto a dot index, e.g. position 3000004 with 3 pages gives dot 1;
		// page counts of 1 or less are skipped.
		if (indicator.getPageCount() > 1)
			indicator.setPageSelectedIndex(position % indicator.getPageCount());
	}

	public void setData(List<AdvertItemInfo> data) {
		Logger.d("AdvertView", "AdvertList.Size = " + (CollectionUtils.isNotEmpty(data) ? data.size() : 0));
		this.adverts = data;

		refreshAdverts();
	}

	public void setFailedRes(int failedRes) {
		this.failedRes = failedRes;
	}

	public void setHeight(int height) {
		Logger.d("AdvertView", "mViewPager = " + pager);
		if (pager != null && height > 0) {
			// -1 is MATCH_PARENT for the width; a height of zero or below is ignored and the
			// current layout stays.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height);
			pager.setLayoutParams(params);
		}
	}

	public void setLoadingRes(int loadingRes) {
		this.loadingRes = loadingRes;
	}

	public void startAnimation() {
		pager.startAnimation();
	}

	public void stopAnimation() {
		pager.stopAnimation();
	}
}
