/*
 * Fills a list with item_goods_placeholder rows, one per entry in the product list, so the number
 * of rows follows the data. Each row shows only what the layout itself defines. No product field
 * is read or written into a row; the item only decides, by being non-null, whether the view
 * lookups below run.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 商品列表的占位适配器 <br>
 * <br>
 */
public final class GoodsPlaceholderAdapter2 extends BaseListAdapter<GoodsInfo> {
    /**
     * @param context 上下文
     */
    public GoodsPlaceholderAdapter2(final Context context, final List<GoodsInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_placeholder, null);
        }

        GoodsInfo item = getItem(position);
        if (item != null) {
            ViewHolder.get(convertView, R.id.item_goods_phy_tv_name);
            ViewHolder.get(convertView, R.id.item_goods_tv_name);
            ViewHolder.get(convertView, R.id.item_goods_tv_price);

        }
        return convertView;
    }

}
