/*
 * Binds merchant entries to card_item rows: name, distance, logo, category label and star rating.
 * The location area of each card gets a MerchantItemClickListener, which reports taps through the
 * callback stored by setCallback. Until a callback is set, those taps do nothing.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.MathUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 
 * ItemView列表Adapter
 */
public final class MerchantCardAdapter extends BaseListAdapter<MerchantInfo> {

    public MerchantCardAdapter(Context context, List<MerchantInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_item, null);
        }
        MerchantInfo item = getItem(position);
        if (item != null) {

            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            tv_name.setText(item.getName());

            TextView tv_distance = ViewHolder.get(convertView, R.id.tv_distance);
            // Distances under 1000 are shown in meters, truncated by the int cast, so 850.7
            // becomes 850. From 1000 up they are divided by 1000 to two decimals, so 1234 gives
            // 1.23 kilometers.
            if (item.getDistance() < 1000) {
                tv_distance.setText(context.getString(R.string.distance_unit_meter, (int) item.getDistance()));
            } else {
                tv_distance.setText(context.getString(R.string.distance_unit_km,
                        MathUtils.divide(item.getDistance(), 1000.00, 2)));
            }

            ImageView iv_merchant_logo = ViewHolder.get(convertView, R.id.iv_merchant_logo);
            ImageUtils.displayImage(iv_merchant_logo, item.getImageInfo());

            TextView tv_merchant_type = ViewHolder.get(convertView, R.id.tv_merchant_type);
            // The type string is parsed as an integer and mapped through FeatureType to a string
            // resource, and an empty type gives an empty label.
            tv_merchant_type.setText(StringUtils.isNotEmpty(item.getType())
                    ? context.getString(GlobalEnums.FeatureType.enumOf(Integer.parseInt(item.getType())).getTextId()) : "");

            RatingBar rb_card_rating = ViewHolder.get(convertView, R.id.rb_card_rating);
            // getStarNumber converts the evaluation rate into the rating the bar shows.
            rb_card_rating.setRating(StringUtils.getStarNumber(item.getEvaRate()));

            View ll_card_location = ViewHolder.get(convertView, R.id.ll_card_location);
            ll_card_location.setOnClickListener(new MerchantItemClickListener(this, position, item));

        }
        return convertView;
    }

    @Override
    public final void setCallback(ItemActionListener callback) {
        super.setCallback(callback);
        // MerchantItemClickListener reads this field on each click.
        this.callback = callback;
    }
}
