/*
 * Opens the full-size image viewer when a photo in a post's photo grid is tapped, using the same
 * photo list the grid was built from.
 */
package cn.albeza.community.ui.neighbor.adapter;

import android.view.View;

import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.utils.ImageUtils;

import java.util.ArrayList;

final class BigImageCallback implements ItemActionListener {
	private final ArrayList photos;
	final NeighborDetailAdapter detailAdapter;
	BigImageCallback(NeighborDetailAdapter detailAdapter, ArrayList photos) {
		this.detailAdapter = detailAdapter;
		this.photos = photos;
	}

	@Override
	public void doItemAcion(View view, int action, int position, Object bean) {
		switch (action) {
		// photo clicked in the grid
		case 16389:
			// The position indexes photos because the grid adapter was built from this same list,
			// so the viewer opens at the tapped photo; any other action code is ignored.
			ImageUtils.browserBigImage(detailAdapter.context, photos, position);
			break;
		default:
			break;
		}
	}

}
