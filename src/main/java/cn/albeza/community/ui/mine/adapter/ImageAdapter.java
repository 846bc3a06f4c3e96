/*
 * Binds a list of ImageInfo to cells of item_suggest_report_img, loading each entry's cloud
 * thumbnail into the mine_suggest_img view. The layout is inflated only when no recycled cell is
 * given, and the image is set on every call so a reused cell shows the current item.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albeza.community.R;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 建议报修图片列控制类
 */
public final class ImageAdapter extends BaseListAdapter<ImageInfo> {

    /**
     * 构造方法
     * 
     * @param mContext 上下文
     * @param mList 图片列表数据
     */
    public ImageAdapter(Context mContext, List<ImageInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_suggest_report_img, null);
        }
        ImageInfo item = getItem(position);
        if (item != null) {
            ImageView img = ViewHolder.get(convertView, R.id.mine_suggest_img);
            // When isNotEmpty rejects the thumbnail URL, the single-argument displayImage overload
            // is called with the view alone instead of loading a URL.
            if (StringUtils.isNotEmpty(item.getCloudThumbnailUrl())) {
                ImageLoaderManager.getInstance().displayImage(img, item.getCloudThumbnailUrl());
            } else {
                ImageLoaderManager.getInstance().displayImage(img);
            }
        }
        return convertView;
    }

}
