/*
 * Binds NeighborhoodInfo records to list rows, putting each community's name and address into an
 * item_neighborhood_search row; rows handed back by the list are reused instead of inflated again.
 */
package cn.albeza.community.ui.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 位置小区Adapter
 */
public final class NeighborhoodAdapter extends BaseListAdapter<NeighborhoodInfo> {
    public NeighborhoodAdapter(Context context, List<NeighborhoodInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflation happens only when the list supplies no recycled row.
        if (view == null) {
            view = View.inflate(context, R.layout.item_neighborhood_search, null);
        }

        NeighborhoodInfo info = getItem(position);
        // When getItem returns null the two text views are not touched, and the row keeps whatever
        // text it already held.
        if (info != null) {
            TextView tvCommunityName = ViewHolder.get(view, R.id.tv_community_name);
            TextView tvCommunityAddr = ViewHolder.get(view, R.id.tv_community_addr);
            tvCommunityName.setText(info.getCommunityName());
            tvCommunityAddr.setText(info.getCommunityAddress());
        }
        return view;
    }
}
