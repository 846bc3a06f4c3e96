/*
 * Binds neighborhood posts into summary rows showing the first photo's thumbnail, the content, the
 * time, comment and like counts, a floor label and the title. A row reused by the list is filled
 * again field by field, so nothing from its earlier post stays visible.
 */
package cn.albeza.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

public final class NeighborAdapter extends BaseListAdapter<NeighborInfo> {
	public NeighborAdapter(Context mContext, List<NeighborInfo> listInfos) {
		super(mContext, listInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_neighbor_item, null);
		}
		final NeighborInfo neighbor = getItem(position);
		if (neighbor != null) {
			final ImageView photo = (ImageView)ViewHolder.get(convertView, R.id.neigh_photo);
			final TextView content = (TextView) ViewHolder.get(convertView, R.id.neigh_content);
			final TextView time = (TextView) ViewHolder.get(convertView, R.id.neigh_time);
			final TextView comnum = (TextView) ViewHolder.get(convertView, R.id.neigh_comnum);
			final TextView likenum = (TextView) ViewHolder.get(convertView, R.id.neigh_likenum);
			final TextView floor = (TextView) ViewHolder.get(convertView, R.id.floor);
			final TextView type = (TextView) ViewHolder.get(convertView, R.id.imag_type);
			// Only the first photo's cloud thumbnail is shown; a post without photos uses the
			// displayImage overload that takes no URL.
			if (CollectionUtils.isNotEmpty(neighbor.getPhotoList())) {
				ImageLoaderManager.getInstance().displayImage(photo,neighbor.getPhotoList().get(0).getCloudThumbnailUrl());
			} else {
				ImageLoaderManager.getInstance().displayImage(photo);
			}
			content.setText(neighbor.getContent());
			time.setText(neighbor.getTime());
			// The counts go through String.valueOf because TextView.setText(int) would treat a
			// bare number as a string resource id.
			comnum.setText(String.valueOf(neighbor.getComments()));
			likenum.setText(String.valueOf(neighbor.getFlowers()));
			// neigh_floor is a format string, and the post's label fills its placeholder.
			floor.setText(String.format(context.getString(R.string.neigh_floor), neighbor.getLabel()));
			type.setText(neighbor.getTitle());
		}
		return convertView;
	}
	

}
