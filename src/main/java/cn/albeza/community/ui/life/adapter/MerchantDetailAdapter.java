/*
 * Binds merchants into item_recommend rows with image, name, address, phone and a distance that
 * switches from metres to kilometres at 1000. Compared with MerchantDistanceAdapter, it uses a
 * different layout and shows the phone number. It also attaches no click listener and divides
 * without the extra argument to MathUtils.divide.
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
 * 商家详情列表的适配器 <br>
 * <br>
 */
public final class MerchantDetailAdapter extends BaseListAdapter<MerchantInfo> {

    /**
     * @param context  上下文
     * @param dataList 商家详情集合
     */
    public MerchantDetailAdapter(final Context context, final List<MerchantInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recommend, null);
        }
        MerchantInfo item = getItem(position);
        if (item != null) {
            ImageView icon = ViewHolder.get(convertView, R.id.merchant_detail_icon);
            ImageUtils.displayImage(icon, item.getImageInfo());

            TextView name = ViewHolder.get(convertView, R.id.merchant_detail_tv_name);
            name.setText(item.getName());

            TextView address = ViewHolder.get(convertView, R.id.merchant_detail_tv_address);
            address.setText(item.getAddress());

            TextView phoneNumber = ViewHolder.get(convertView, R.id.merchant_detail_tv_phone);
            phoneNumber.setText(item.getPhoneNumber());

            TextView distance = ViewHolder.get(convertView, R.id.merchant_detail_tv_distance);
            // A distance under 1000 is cast to int for distance_meter, and the cast truncates, so
            // 856.7 shows as 856. A distance of 1000 or more is divided by 1000.00 for
            // distance_kilometer. For example, 2350 gives a quotient of 2.35, formatted as
            // MathUtils.divide returns it.
            if (item.getDistance() < 1000) {
                distance.setText(context.getString(R.string.distance_meter, (int) item.getDistance()));
            } else {
                distance.setText(context.getString(R.string.distance_kilometer, MathUtils.divide(item.getDistance(), 1000.00)));
            }
        }
        return convertView;
    }

}
