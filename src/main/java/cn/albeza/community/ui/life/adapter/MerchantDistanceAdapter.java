/*
 * Binds merchants into item_goods_physical rows with name, address, distance and shop image. Each
 * row's collect view gets a MerchantDistanceClickListener, so a tap reports that merchant to the
 * adapter's callback.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.MathUtils;

import java.util.List;

/**
 * 商家位置列表的适配器 <br>
 * <br>
 */
public final class MerchantDistanceAdapter extends BaseListAdapter<MerchantInfo> {
    /**
     * @param context  上下文
     * @param dataList 商家位置集合
     */
    public MerchantDistanceAdapter(final Context context, final List<MerchantInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_physical, null);
        }
        MerchantInfo item = getItem(position);
        if (item != null) {
            TextView name = ViewHolder.get(convertView, R.id.item_goods_phy_tv_name);
            name.setText(item.getName());

            TextView address = ViewHolder.get(convertView, R.id.item_goods_phy_tv_address);
            address.setText(item.getAddress());

            TextView distance = ViewHolder.get(convertView, R.id.item_merchant_tv_distance);
            // Below 1000 the distance is shown in metres as a truncated int, so 999.9 shows 999.
            // From 1000 up it is divided by 1000.00, with an extra argument 2 passed to
            // MathUtils.divide; for example, 1234 gives a quotient of 1.234 before that call's
            // handling.
            if (item.getDistance() < 1000) {
                distance.setText(context.getString(R.string.distance_meter, (int) item.getDistance()));
            } else {
                distance.setText(context.getString(R.string.distance_kilometer, MathUtils.divide(item.getDistance(), 1000.00, 2)));
            }

            View collect = ViewHolder.get(convertView, R.id.item_goods_phy_iv_collect);
            ImageView shopIcon = ViewHolder.get(convertView, R.id.item_merchant_iv_shop_icon);
            ImageUtils.displayImage(shopIcon, item.getImageInfo());

            // The listener is rebuilt on every bind, so its captured position and merchant match
            // the row's current item after recycling.
            collect.setOnClickListener(new MerchantDistanceClickListener(this, position, item));
        }
        return convertView;
    }

}
