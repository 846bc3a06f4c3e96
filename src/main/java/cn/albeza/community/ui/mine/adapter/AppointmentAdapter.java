/*
 * List adapter for the user's appointments: each row shows a thumbnail, store name, service time,
 * project, creation time and a status label. It also wires two views to listeners that report back
 * through the adapter's callback. Recycled rows are reused, so every field is rewritten on each
 * call.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public final class AppointmentAdapter extends BaseListAdapter<AppointmentInfo> {

    public AppointmentAdapter(final Context context, final List<AppointmentInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_list_item_my_appointment, null);
        }
        final AppointmentInfo item = getItem(position);
        if (item != null) {
        	final ImageView iconView = ViewHolder.get(convertView, R.id.icon);
        	// Without image info the loader gets only the view, because there is no thumbnail URL
        	// to pass.
        	if (item.getImageInfo() != null) {
        		ImageLoaderManager.getInstance().displayImage(iconView, item.getImageInfo().getCloudThumbnailUrl());
        	} else {
        		ImageLoaderManager.getInstance().displayImage(iconView);
        	}
        	((TextView) ViewHolder.get(convertView, R.id.shopName)).setText(item.getStoreName());    //门店名
        	((TextView) ViewHolder.get(convertView, R.id.serverTime)).setText(item.getServiceTime());   //预约时间
        	((TextView) ViewHolder.get(convertView, R.id.serverItem)).setText(item.getProjectName());   //预约项目
        	((TextView) ViewHolder.get(convertView, R.id.createTime)).setText(item.getSingletime());   //生成订单时间
        	
        	final TextView status = ViewHolder.get(convertView, R.id.status     );            //订单状态
        	// The raw status is shown first and then replaced by a Chinese label when it is one of
        	// four known codes; for example Order_Service becomes its processing label, while an
        	// unknown code stays as received.
        	status.setText(item.getStatus());
        	if (item.getStatus().equals("Order_Cancel")) {
        		status.setText("已取消");
        	}
        	if (item.getStatus().equals("Order_Submit")) {
        		status.setText("等待处理");
			}
        	if (item.getStatus().equals("Order_Service")) {
        		status.setText("处理中");
			}
        	if (item.getStatus().equals("Order_Complete")) {
        		status.setText("已完成");
			}
        	
        	// Fresh listeners are attached on every bind, so the captured position and item match
        	// the row now shown in a recycled view; the tip text sends action 16398 and the
        	// service button 16388.
        	ViewHolder.get(convertView, R.id.tip_text).setOnClickListener(new AppointmentOperateListener(this, position, item));
        	ViewHolder.get(convertView, R.id.serverBtn).setOnClickListener(new AppointmentActionListener(this, position, item));
        	
        }
        return convertView;
    }

    @Override
    public void setCallback(final ItemActionListener callback) {
        this.callback = callback;
    }
}
