/*
 * Binds merchant services into item_merchant_service rows. The service's type goes into the header
 * text view and its money value into the name text view. Rows are reused from convertView and
 * rebound for each non-null item.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.ServiceInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 商家服务列表的适配器 <br>
 * <br>
 */
public final class ServiceListAdapter extends BaseListAdapter<ServiceInfo> {

    /**
     * @param context  上下文
     * @param dataList 商家服务集合
     */
    public ServiceListAdapter(final Context context, final List<ServiceInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_merchant_service, null);
        }
        ServiceInfo item = getItem(position);
        // A null item returns the row unchanged, so a reused view keeps the header and money text
        // of the service it showed before.
        if (item != null) {
            TextView header = ViewHolder.get(convertView, R.id.item_service_tv_header);
            header.setText(item.getType());

            TextView service = ViewHolder.get(convertView, R.id.item_merchant_service_tv_name);
            service.setText(item.getMoney());

        }
        return convertView;
    }

}
