/*
 * Binds a list of AreaInfo records to list rows, showing only each record's name in an item_area
 * row and reusing a recycled row whenever the list passes one in.
 */
package cn.albeza.community.ui.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.mine.data.model.AreaInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 城市区域Adapter
 *
 */
public final class AreaAdapter extends BaseListAdapter<AreaInfo> {

    public AreaAdapter(final Context context, final List<AreaInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when no recycled view is supplied; otherwise the old row is
        // rebound with the new name.
        if (view == null) {
            view = View.inflate(context, R.layout.item_area, null);
        }

        AreaInfo info = getItem(position);
        if (info != null) {
            TextView tvArea = ViewHolder.get(view, R.id.tv_area);
            tvArea.setText(info.getName());
        }

        return view;
    }

}
