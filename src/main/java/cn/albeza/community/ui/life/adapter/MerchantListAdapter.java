/*
 * Binds merchant entries to merchant_item rows: name, certification badge, distance, rating, logo
 * and category label, and hooks the location area to a click listener built with this adapter.
 * Every optional view is set on both branches, so recycled rows do not carry over the previous
 * merchant's state. setCallback keeps the listener in the inherited callback field.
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
 * 商家列表Adapter
 */
public final class MerchantListAdapter extends BaseListAdapter<MerchantInfo> {

    public MerchantListAdapter(Context context, List<MerchantInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.merchant_item, null);
        }
        MerchantInfo item = getItem(position);
        if (item != null) {
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            tv_name.setText(item.getName());
            ImageView iv_is_certification = ViewHolder.get(convertView, R.id.iv_is_certification);
            // The badge shows only when the status string equals 已认证 exactly. Any other value,
            // including null, hides it.
            if ("已认证".equals(item.getRzStatus())) {
                iv_is_certification.setVisibility(View.VISIBLE);
            } else {
                iv_is_certification.setVisibility(View.GONE);
            }
            TextView tv_distance = ViewHolder.get(convertView, R.id.tv_distance);
            // Same conversion as in the card adapter: below 1000 an integer meter count, otherwise
            // kilometers to two decimals, so 1234 gives 1.23.
            if (item.getDistance() < 1000) {
                tv_distance.setText(context.getString(R.string.distance_unit_meter, (int) item.getDistance()));
            } else {
                tv_distance.setText(context.getString(R.string.distance_unit_km,
                        MathUtils.divide(item.getDistance(), 1000.00, 2)));
            }
            // The call button hands the merchant to the callback, as the distance adapter does.
            ViewHolder.get(convertView, R.id.ll_card_location).setOnClickListener(new MerchantDistanceClickListener(this, position, item));
            RatingBar ratingBar = ViewHolder.get(convertView, R.id.ratingBar);
            // A rate of exactly zero hides the bar but keeps its space. The rating is still set,
            // so a recycled bar does not keep an old value.
            if (item.getEvaRate() != 0f) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(StringUtils.getStarNumber(item.getEvaRate()));
            } else {
                ratingBar.setVisibility(View.INVISIBLE);
                ratingBar.setRating(StringUtils.getStarNumber(item.getEvaRate()));
            }
            ImageView iv_merchant_logo = ViewHolder.get(convertView, R.id.iv_merchant_logo);
            ImageUtils.displayImage(iv_merchant_logo, item.getImageInfo());
            TextView tv_merchant_type = ViewHolder.get(convertView, R.id.tv_merchant_type);
            // The type is parsed as an integer and mapped through FeatureType to a string resource
            // id. Non-numeric text is caught and shown as an empty label.
            if (StringUtils.isNotEmpty(item.getType())) {
                try {
                    tv_merchant_type.setText(GlobalEnums.FeatureType.enumOf(Integer.parseInt(item.getType())).getTextId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tv_merchant_type.setText("");
                }
            } else {
                tv_merchant_type.setText("");
            }
        }
        return convertView;
    }

    @Override
    public final void setCallback(ItemActionListener callback) {
        super.setCallback(callback);
        // Keeps the listener in the inherited field as well as passing it to the base
        // implementation.
        this.callback = callback;
    }
}
