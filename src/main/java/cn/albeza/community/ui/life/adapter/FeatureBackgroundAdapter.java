/*
 * Fills a list of feature types into rows inflated from item_home_bottom, each showing the
 * feature's icon and text resource. A row handed back as convertView is reused, so only the
 * inflate is skipped; icon and name are set again for every non-null item.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 功能项列表的适配器，图标设为背景 <br>
 * <br>
 */
public final class FeatureBackgroundAdapter extends BaseListAdapter<GlobalEnums.FeatureType> {
    /**
     * @param context  上下文
     * @param dataList 功能项集合
     */
    public FeatureBackgroundAdapter(final Context context, final List<GlobalEnums.FeatureType> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_bottom, null);
        }
        GlobalEnums.FeatureType item = getItem(position);
        // A null item returns the row unchanged, so a reused view keeps the icon and name of the
        // feature it last showed.
        if (item != null) {
            ImageView icon = ViewHolder.get(convertView, R.id.item_function_iv_icon);
            // The icon is set as the background, not the image source, so it is stretched to the
            // view's bounds instead of fitted by the ImageView's scale type.
            icon.setBackgroundResource(item.getIconId());

            TextView name = ViewHolder.get(convertView, R.id.item_function_tv_name);
            name.setText(item.getTextId());

        }
        return convertView;
    }
}
