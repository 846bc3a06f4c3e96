/*
 * Lists pollen point changes, one row per PollenInfo, showing the signed amount, the change
 * description and the change time. Rows reuse convertView and rewrite all three text views on
 * every bind.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.mine.data.model.PollenInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 花粉列表数据控制类
 */
public final class PollenAdapter extends BaseListAdapter<PollenInfo> {

    /**
     * 构造方法
     * 
     * @param mContext 上下文
     * @param mList 花粉列表数据
     */
    public PollenAdapter(Context mContext, List<PollenInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflation is skipped for a recycled row; all three texts are reset below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mime_pollen, null);
        }
        PollenInfo item = getItem(position);
        if (item != null) {
            TextView count = ViewHolder.get(convertView, R.id.mine_pollen_num);
            TextView time = ViewHolder.get(convertView, R.id.mine_pollen_time);
            TextView state = ViewHolder.get(convertView, R.id.mine_pollen_state);
            // Integer.valueOf must parse the point value. Anything above 0 gets "+", everything
            // else is shown as it is: 5 shows "+5", 0 shows "0", -5 shows "-5".
            count.setText(Integer.valueOf(item.getPoint()) > 0 ? "+" + item.getPoint() : String.valueOf(item.getPoint()));
            state.setText(item.getChangeDesc());
            time.setText(item.getChangeTime());

        }
        return convertView;
    }

}
