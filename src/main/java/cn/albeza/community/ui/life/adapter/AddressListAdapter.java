/*
 * Binds address entries to reusable address_item rows: getView inflates a row only when the list
 * offers no recycled view, then fills in the name, phone and address text and shows a checkbox
 * only for the default entry. The base class supplies the context, the item lookup and the
 * callback field, and setCallback and setDefaultAddrInfo only store values.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 地址列表Adapter
 */
public final class AddressListAdapter extends BaseListAdapter<AddressInfo> {

    private AddressInfo defaultAddress;

    public AddressListAdapter(Context context, List<AddressInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, so each field below is written on every call to replace
        // the previous entry's data.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.address_item, null);
        }
        // When getItem returns null, the row is returned with whatever content it held before.
        AddressInfo item = getItem(position);
        if (item != null) {
            TextView tv_user_name = ViewHolder.get(convertView, R.id.tv_user_name);
            tv_user_name.setText(item.getUserName());
            TextView tv_phone_number = ViewHolder.get(convertView, R.id.tv_phone_number);
            tv_phone_number.setText(item.getPhoneNumber());
            TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
            tv_address.setText(item.getUserAddress());
            CheckBox cb_is_default = ViewHolder.get(convertView, R.id.cb_is_default);
            // The visible branch also re-checks the box, so a recycled row whose box was unchecked
            // still shows as default. Non-default rows only hide the box.
            if (item.isDefault()) {
                cb_is_default.setChecked(true);
                cb_is_default.setVisibility(View.VISIBLE);
            } else {
                cb_is_default.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public final void setCallback(ItemActionListener callback) {
        // Keeps the listener in the inherited callback field as well as passing it to the base
        // implementation.
        super.setCallback(callback);
        this.callback = callback;
    }

    public final void setDefaultAddrInfo(AddressInfo defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

}
