/*
 * Binds goods entries to str_goods_item rows and marks the price text with a strike-through.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 划线价商品列表Adapter
 */
public final class StrikethroughGoodsAdapter extends BaseListAdapter<GoodsInfo> {

    public StrikethroughGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.str_goods_item, null);
        }
        GoodsInfo item = getItem(position);
        if (item != null) {
            ViewHolder.get(convertView, R.id.iv_merchant_logo);

            ViewHolder.get(convertView, R.id.tv_name);

            TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
            // The strike flag is OR-ed into the existing paint flags, so other flags stay set and
            // repeated binds on a recycled row leave the result unchanged.
            tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ViewHolder.get(convertView, R.id.tv_new_price);
        }
        return convertView;
    }

}
