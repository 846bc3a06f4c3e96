/*
 * Binds a list of adverts to grid cells that show only each advert's image, with the same loading
 * drawable used as both the placeholder and the error image.
 */
package cn.albeza.community.ui.home.advert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;

import java.util.List;

/**
 * Simple adapter designed for advert item
 * 
 */
public final class AdvertItemAdapter extends BaseListAdapter<AdvertItemInfo> {
	
	public AdvertItemAdapter(Context context, List<AdvertItemInfo> list) {
		super(context, list);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// view initialization
		View view = convertView;
		// A recycled cell is reused as is; only a fresh one is inflated, with no parent attached.
		if (view == null) {
			view = View.inflate(context, R.layout.advert_grid_item, null);
		}
		
		// retrieve advert item object
		AdvertItemInfo advert = getItem(position);
		// A null item leaves a recycled cell showing the image it last had.
		if (advert != null) {
			ImageView imageView = (ImageView) ViewHolder.get(view, R.id.iv_header_photo);
			ImageUtils.displayAdvertImage(imageView, advert.getImgInfo(), R.mipmap.ic_main_ad_loading, R.mipmap.ic_main_ad_loading);
		}
		
		return view;
	}

}
