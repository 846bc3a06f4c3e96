/*
 * Shows a post's photos as grid cells with cloud thumbnails and gives each cell a
 * PhotoClickListener that forwards taps to this adapter's callback.
 */
package cn.albeza.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albeza.community.R;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.ui.basic.view.filter.FilterImageView;

import java.util.List;

/**
 * 相册的图片
 * 
 **/
public final class PhotoGridAdapter extends BaseListAdapter<ImageInfo> {

	public PhotoGridAdapter(Context mContext, List<ImageInfo> listInfos) {
		super(mContext, listInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_neighbor_grid_item, null);
		}
		final ImageInfo image = getItem(position);
		if (image != null) {
			final FilterImageView imageView = (FilterImageView) ViewHolder.get(
					convertView, R.id.img_view);
			// A new listener on each bind ties the cell to its current position, which indexes the
			// same list that BigImageCallback opens in the viewer.
			imageView.setOnClickListener(new PhotoClickListener(this, position, image));
			ImageLoaderManager.getInstance().displayImage(imageView,image.getCloudThumbnailUrl());
		}
		return convertView;
	}
}
