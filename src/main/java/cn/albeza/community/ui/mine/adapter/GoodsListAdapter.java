/*
 * List adapter for a merchant's goods: each row shows an image, name, optional summary, current
 * price and struck-through original price. It also has a buy button that is enabled only for items
 * in stock and not marked down-market. Clicks on an enabled button reach the adapter's callback
 * through a per-row listener.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public final class GoodsListAdapter extends BaseListAdapter<GoodsInfo> {

    public GoodsListAdapter(final Context context, final List<GoodsInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_list_item_shop_goods_info_merchant, null);
        }
        final GoodsInfo item = getItem(position);
        if (item != null) {
        	// 图标
            final ImageView goodsIcon = ViewHolder.get(convertView, R.id.goodsIcon);
            ImageUtils.displayImage(goodsIcon, item.getImageInfo());
            
            // 商品名字
            final TextView name = ViewHolder.get(convertView, R.id.goodsName);
            if (StringUtils.isNEmpty(item.getName())) {
                name.setText("");
            } else {
                name.setText(item.getName());
            }
            // 商品摘要
            final TextView summary = ViewHolder.get(convertView, R.id.goodsCount);
            // An empty summary is cleared and hidden; a non-empty one is made visible again, since
            // a recycled row may have hidden it.
            if (StringUtils.isNEmpty(item.getSummary())) {
                summary.setText("");
                summary.setVisibility(View.GONE);
            } else {
            	summary.setVisibility(View.VISIBLE);
                summary.setText(item.getSummary());
            }
            // 现价
            final TextView nPrice = ViewHolder.get(convertView, R.id.goodsSku);
            // Current and original prices share one price format resource, each filled with the
            // number returned by StringUtils.getDefaultNumber.
            nPrice.setText(context.getString(R.string.value_price2, StringUtils.getDefaultNumber(item.getPrice())));
            // 原价
            final TextView score = ViewHolder.get(convertView, R.id.goodsScore);
            score.setText(context.getString(R.string.value_price2, StringUtils.getDefaultNumber(item.getOriginPrice())));
            // The strike-through flag is OR-ed into the existing paint flags, so other flags stay
            // set and repeated binds give the same result.
            score.getPaint().setFlags(score.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            
            // A stock of zero or a DOWN_MARKET status disables the button; for example, a stock of
            // 5 with DOWN_MARKET is still disabled.
            if (item.getStockNum() == 0 || item.getValidateStatus() == GlobalEnums.GoodsValidteStatus.DOWN_MARKET) {
            	final View button = ViewHolder.get(convertView, R.id.goodsBuy);
                button.setEnabled(false);
            } else {
            	final View button = ViewHolder.get(convertView, R.id.goodsBuy);
            	button.setEnabled(true);
            	// Only an enabled button gets a fresh listener bound to this row's position and
            	// item.
            	ViewHolder.get(convertView, R.id.goodsBuy).setOnClickListener(new GoodsListClickListener(this, position, item));
            }
        }
        return convertView;
    }

    @Override
    public void setCallback(final ItemActionListener callback) {
        this.callback = callback;
    }
}
