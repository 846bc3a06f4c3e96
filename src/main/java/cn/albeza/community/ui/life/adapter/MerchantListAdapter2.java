/*
 * Binds merchants into item_home_merchant_panel rows, writing only the name and hooking the
 * collect view to a MerchantItemClickListener2. The callback stored by setCallback is the one that
 * listener reads when a tap happens.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 商户列表的适配器 <br>
 * <br>
 */
public final class MerchantListAdapter2 extends BaseListAdapter<MerchantInfo> {

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param dataList 商户集合
     */
    public MerchantListAdapter2(final Context context, final List<MerchantInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_merchant_panel, null);
        }

        MerchantInfo item = getItem(position);
        if (item != null) {
            TextView name = ViewHolder.get(convertView, R.id.item_goods_phy_tv_name);
            name.setText(item.getName());
            ViewHolder.get(convertView, R.id.item_merchant_tv_distance);
            ViewHolder.get(convertView, R.id.item_goods_phy_iv_collect);
            ViewHolder.get(convertView, R.id.item_merchant_iv_shop_icon);

            ViewHolder.get(convertView, R.id.item_merchant_iv_heart);
            ViewHolder.get(convertView, R.id.item_goods_phy_tv_address);
            View collect = ViewHolder.get(convertView, R.id.item_goods_phy_iv_collect);
            // A new listener on each bind ties the tap to this row's current position and
            // merchant, so recycled views do not report an earlier item.
            collect.setOnClickListener(new MerchantItemClickListener2(this, position, item));
        }
        return convertView;
    }

    @Override
    public void setCallback(final ItemActionListener callback) {
        super.setCallback(callback);
        this.callback = callback;
    }
}
