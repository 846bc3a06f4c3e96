/*
 * Binds flea-market goods records to item_goods_list rows: poster avatar and name, release time,
 * product name, formatted price, summary, a source-type icon and a grid of product photos. For
 * rows with photos, the images are copied into an ArrayList that is shared by a new
 * PhotoGridAdapter and a GoodsImageCallback. The position the grid reports therefore indexes the
 * same list the callback opens in the big-image browser. Rows without photos hide the grid.
 */
package cn.albeza.community.ui.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FleaMarketType;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.ui.neighbor.adapter.PhotoGridAdapter;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 * 
 */
public final class FleaMarketGoodsAdapter extends BaseListAdapter<FleaMarketGoodsInfo> {
    
    public FleaMarketGoodsAdapter(Context context, List<FleaMarketGoodsInfo> list) {
        super(context, list);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_list, null);
        }
        FleaMarketGoodsInfo item = getItem(position);
        if (item != null) {
            ImageView iv_goods_avatar = ViewHolder.get(convertView, R.id.common_iv_avatar);
            ImageUtils.displayImage(iv_goods_avatar, item.getHeaderImage());
            
            TextView tv_goods_nick_name = ViewHolder.get(convertView, R.id.tv_goods_nick_name);
            tv_goods_nick_name.setText(item.getName());
            
            TextView tv_goods_release_time = ViewHolder.get(convertView, R.id.tv_release_time);
            tv_goods_release_time.setText(item.getTime());
            
            TextView tv_goods_name = ViewHolder.get(convertView, R.id.tv_goods_name);
            tv_goods_name.setText(item.getProductName());
            
            TextView tv_goods_price = ViewHolder.get(convertView, R.id.tv_goods_price);
            // The price goes through StringUtils.getDefaultNumber and is substituted as the
            // argument of the neighbor_neighbor_price_text format string, so the text around the
            // number comes from the resource.
            tv_goods_price.setText(context.getString(R.string.neighbor_neighbor_price_text, StringUtils.getDefaultNumber(item.getPrice())));
            
            TextView tv_goods_details = ViewHolder.get(convertView, R.id.tv_goods_details);
            tv_goods_details.setText(item.getSummary());
            
            ImageView iv_source_type = ViewHolder.get(convertView, R.id.iv_source_type);
            FleaMarketType fleaMarketType = item.getFleaMarketType();
            // A record with no type falls back to icon_market_buy. Setting an icon on both
            // branches also replaces the icon a recycled row showed before.
            if(fleaMarketType != null){
                iv_source_type.setImageResource(fleaMarketType.getIconId());
            }else{
                // 默认来源图标
                iv_source_type.setImageResource(R.drawable.icon_market_buy);
            }
            
            GridView gv_goods_grid_view = ViewHolder.get(convertView, R.id.gv_grid_view);
            // Focus, enabled state and clicks are switched off on the nested grid, because a
            // focusable child inside a ListView row can keep the row's own item click from firing.
            // The photo taps this adapter handles go through the callback set on the
            // PhotoGridAdapter below.
            gv_goods_grid_view.setFocusable(false);
            gv_goods_grid_view.setEnabled(false);
            gv_goods_grid_view.setClickable(false);
            List<ImageInfo> goodImages = item.getProductimagelist();
            gv_goods_grid_view.setFocusable(false);
            if (CollectionUtils.isNotEmpty(goodImages)) {
                gv_goods_grid_view.setVisibility(View.VISIBLE);
                // A new list is built on each bind, and this one instance goes to both the grid
                // adapter and the callback. Example: position 2 reported by the grid opens element
                // 2 of iarray in the browser.
                ArrayList<ImageInfo> iarray = new ArrayList<ImageInfo>();
                for (int i = 0; i < goodImages.size(); i++) {
                    iarray.add(goodImages.get(i));
                }
                PhotoGridAdapter adapter = new PhotoGridAdapter(context, iarray);
                gv_goods_grid_view.setAdapter(adapter);
                
                // The callback captures this adapter so the browser can be opened with its
                // context.
                adapter.setCallback(new GoodsImageCallback(this, iarray));
            } else {
                gv_goods_grid_view.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
}
