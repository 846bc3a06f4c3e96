/*
 * Binds feature types into item_function rows showing an icon, a name and a one-line description.
 * Icon and name come from the enum's resource ids. The description is a fixed text picked by the
 * enum constant, and only the seven payment features have one.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 功能列表的适配器 <br>
 * <br>
 */
public final class FeatureGridAdapter extends BaseListAdapter<GlobalEnums.FeatureType> {
    /**
     * @param context  上下文
     * @param dataList 功能项集合
     */
    public FeatureGridAdapter(final Context context, final List<GlobalEnums.FeatureType> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_function, null);
        }
        GlobalEnums.FeatureType item = getItem(position);
        // A null item skips all binding, but the row is still returned so the list has a view for
        // the position.
        if (item != null) {
            ImageView icon = ViewHolder.get(convertView, R.id.item_function_iv_icon);
            // Unlike FeatureBackgroundAdapter, the icon is the image source, so the ImageView's
            // scale type decides how it is fitted.
            icon.setImageResource(item.getIconId());

            TextView name = ViewHolder.get(convertView, R.id.item_function_tv_name);
            name.setText(item.getTextId());

            TextView describe = ViewHolder.get(convertView, R.id.item_function_tv_describe);
            // Each payment constant maps to its own fixed description. Any other feature falls to
            // default, which writes nothing to the description view.
            switch (item) {
                case PAYMENT_PHONE:
                    describe.setText("支持移动、电信、联通手机话费充值");
                    break;
                case PAYMENT_PARK:
                    describe.setText("支持合作小区停车费缴纳");
                    break;
                case PAYMENT_PROPERTY:
                    describe.setText("支持合作小区物业费缴纳");
                    break;
                case PAYMENT_WATER:
                    describe.setText("支持全国大部分城市水费缴纳");
                    break;
                case PAYMENT_GAS:
                    describe.setText("支持全国大部分城市燃气费缴纳");
                    break;
                case PAYMENT_ELECTRIC:
                    describe.setText("支持全国大部分城市电费缴纳");
                    break;
                case PAYMENT_TRAFFIC:
                    describe.setText("支持全国大部分省市违章代缴");
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }
}
