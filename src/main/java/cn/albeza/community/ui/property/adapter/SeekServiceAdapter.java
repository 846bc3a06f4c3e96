/*
 * Binds each service listing to a row with a round icon, title, level, workinglife value and an
 * HTML summary. The title is written into two separate text views, seek_service_title and title.
 */
package cn.albeza.community.ui.property.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.property.data.model.SeekServiceInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.ui.basic.view.CircleImageView;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

/**
 * 寻找服务
 *
 */
public final class SeekServiceAdapter extends BaseListAdapter<SeekServiceInfo> {

	public SeekServiceAdapter(Context con, List<SeekServiceInfo> infos){
		super(con, infos);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null)
			convertView = View.inflate(context, R.layout.item_seek_service, null);

		SeekServiceInfo info = getItem(position);

		if(info != null){
			CircleImageView iconImg = ViewHolder.get(convertView, R.id.seek_service_icon);
			List<ImageInfo> imageInfos = info.getImagelist();
			// The icon comes from the first image only when the list is non-empty and that entry
			// is non-null; both other cases pass null to the display helper.
			if(CollectionUtils.isNotEmpty(imageInfos)){
				if(info.getImagelist().get(0) != null){
					ImageUtils.displayImage(iconImg, imageInfos.get(0));
				}else{
					ImageUtils.displayImage(iconImg, null);
				}
			}else{
				ImageUtils.displayImage(iconImg, null);
			}

			TextView title = ViewHolder.get(convertView, R.id.seek_service_title);

			title.setText(info.getTitle());

			TextView level = ViewHolder.get(convertView, R.id.seek_service_level);

			level.setText(info.getLevel());

			TextView time = ViewHolder.get(convertView, R.id.seek_service_time);

			time.setText(info.getWorkinglife());

			TextView  stitle = ViewHolder.get(convertView, R.id.title);

			stitle.setText(info.getTitle());

			TextView summay = ViewHolder.get(convertView, R.id.summary);

			// The summary is parsed as HTML, so tags in it render as styled text instead of
			// appearing literally.
			summay.setText(Html.fromHtml(info.getSummary()));

		}

		return convertView;
	}

}
