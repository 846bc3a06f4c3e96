/*
 * Binds a post's detail row: the author's avatar and name, the counts, the floor label, the title,
 * the time, the content and a nested grid of photos. For a post with photos it copies them into an
 * ArrayList, builds a PhotoGridAdapter and gives it a BigImageCallback. A tap on a photo then
 * passes through PhotoClickListener to that callback, which opens the full-size viewer at the
 * photo's index.
 */
package cn.albeza.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class NeighborDetailAdapter extends BaseListAdapter<NeighborInfo> {
	

	public NeighborDetailAdapter(Context mContext, List<NeighborInfo> listInfos) {
		super(mContext, listInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_neighbor_detail_item, null);
		}
		final NeighborInfo neighbor = getItem(position);
		if (neighbor != null) {
			final ImageView photo = (ImageView)ViewHolder.get(convertView, R.id.headmap);
			final TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
			final TextView likenum = (TextView) ViewHolder.get(convertView, R.id.detail_likenum);
			final TextView comnum = (TextView) ViewHolder.get(convertView, R.id.detail_comnum);
			final TextView floor = (TextView) ViewHolder.get(convertView, R.id.floor);
			final TextView type = (TextView) ViewHolder.get(convertView, R.id.imag_type);
			final TextView time = (TextView) ViewHolder.get(convertView, R.id.detail_time);
			final TextView content = (TextView) ViewHolder.get(convertView, R.id.detail_content);
			final GridView gridView = (GridView) ViewHolder.get(convertView, R.id.gridview);
			comnum.setText(String.valueOf(neighbor.getComments()));
			likenum.setText(String.valueOf(neighbor.getFlowers()));
			name.setText(neighbor.getName());
			floor.setText(String.format(context.getString(R.string.neigh_floor), neighbor.getLabel()));
			// The title and the content are trimmed, so getTitle() and getContent() must not be
			// null.
			type.setText(neighbor.getTitle().trim());
			time.setText(neighbor.getTime());
			content.setText(neighbor.getContent().trim());
			
			ImageLoaderManager.getInstance().displayImage(photo,neighbor.getUserPhoto());

			final List<ImageInfo> photoList = neighbor.getPhotoList();
			// The grid takes no focus and no clicks of its own; photo taps are handled by the
			// listeners that PhotoGridAdapter sets on each image view.
			gridView.setFocusable(false);
			gridView.setEnabled(false);
			gridView.setClickable(false);
			if (CollectionUtils.isNotEmpty(photoList)) {
				gridView.setVisibility(View.VISIBLE);
				// An ArrayList is built because BigImageCallback takes one, and the grid adapter
				// and the callback share this single list so their positions match.
				ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
				for (int i = 0; i < photoList.size(); i++) {
					imageInfos.add(photoList.get(i));
				}
				PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(
						context, imageInfos);
				gridView.setAdapter(photoGridAdapter);
				// The callback can be set after setAdapter because PhotoClickListener reads it
				// only when a photo is tapped.
				photoGridAdapter.setCallback(new BigImageCallback(this, imageInfos));
			} else {
				// The grid is hidden so a reused row does not show photos from an earlier post.
				gridView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
