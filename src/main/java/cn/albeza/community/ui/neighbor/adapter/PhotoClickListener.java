/*
 * Holds one grid cell's position and image and, on a tap, reports action 16389 to the grid
 * adapter's callback, which BigImageCallback handles.
 */
package cn.albeza.community.ui.neighbor.adapter;

import android.view.View;

import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.util.CollectionUtils;

final class PhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter photoAdapter;
	private final int position;
	private final ImageInfo image;

	PhotoClickListener(PhotoGridAdapter photoAdapter, int position,
			ImageInfo image) {
		this.photoAdapter = photoAdapter;
		this.position = position;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		// No call is made when CollectionUtils.isNotEmpty rejects the callback.
		if (CollectionUtils.isNotEmpty(photoAdapter.callback)) {
			photoAdapter.callback.doItemAcion(v, 16389, position, image);
		}
	}
}
