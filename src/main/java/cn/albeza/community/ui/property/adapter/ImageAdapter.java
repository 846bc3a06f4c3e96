/*
 * Lists the images picked while adding a service, with the last slot acting as an add button. Each
 * item's object is shown as a Bitmap. The exception is a trailing item with no object, which shows
 * the add-picture drawable and its text.
 */
package cn.albeza.community.ui.property.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 添加服务，添加图标列表用到。
 *
 */
public final class ImageAdapter extends BaseListAdapter<ImageInfo> {

	public ImageAdapter(Context con, List<ImageInfo> infos){
		super(con, infos);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null)
			convertView = View.inflate(context, R.layout.upload_picture_item, null);


		ImageInfo p = getItem(position);

		if(p != null) {
			ImageView image = ViewHolder.get(convertView, R.id.seek_service_add_icon);

			// Only the final position qualifies as the add slot, and only while its object is
			// null. Every other row hides the add text, so a recycled add slot does not keep it.
			if(position == getCount() -1 && p.getObj() ==null){
				image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.add_picture));
				ViewHolder.get(convertView, R.id.seek_service_add_text).setVisibility(View.VISIBLE);
			}else{
				image.setImageBitmap((Bitmap)p.getObj());
				ViewHolder.get(convertView, R.id.seek_service_add_text).setVisibility(View.GONE);
			}

		}

		return convertView;
	}


}
