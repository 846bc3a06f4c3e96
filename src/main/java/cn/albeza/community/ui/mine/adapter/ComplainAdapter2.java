/*
 * Fills one cell of the complaint and feedback list from a ComplainInfo, reusing the
 * grid_item_goods layout and writing a thumbnail, status, type label, summary and creation time
 * into it. Views are found with ViewHolder.get on a possibly recycled cell, so every field is
 * written on each call to overwrite what another position left there. A listener passed to
 * setCallback is kept both by the base class and in the inherited callback field.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 投诉反馈列表
 */
public final class ComplainAdapter2 extends BaseListAdapter<ComplainInfo> {

    public ComplainAdapter2(Context mContext, List<ComplainInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView inflates the layout; a recycled cell is reused, which is why
        // each view below is rewritten rather than assumed blank.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_item_goods, null);
        }
        ComplainInfo item = getItem(position);
        if (item != null) {
            // 处理图片
            ImageView img = ViewHolder.get(convertView, R.id.want_part_img);
            // The first image's thumbnail is used only when the image list is non-empty and that
            // URL passes isNotEmpty; otherwise the single-argument displayImage overload is called
            // with the view alone.
            if (CollectionUtils.isNotEmpty(item.getImageInfo()) && StringUtils.isNotEmpty(item.getImageInfo().get(0).getCloudThumbnailUrl())) {
                ImageLoaderManager.getInstance().displayImage(img, item.getImageInfo().get(0).getCloudThumbnailUrl());
            } else {
                ImageLoaderManager.getInstance().displayImage(img);
            }
            // 状态
            TextView integral_size = ViewHolder.get(convertView, R.id.integral_size);
            // A null status clears the text, so a recycled cell does not keep another item's
            // status.
            if (item.getSuggestStatus() != null) {
                integral_size.setText(item.getSuggestStatus().getText());
            } else {
                integral_size.setText("");
            }
            // 类型
            TextView want = ViewHolder.get(convertView, R.id.want);
            item.getBstype();
            //万能使用
            want.setText(context.getString(R.string.my_complain, context.getString(GlobalEnums.BsServiceStateType.SUGGEST.getText())));
            // 摘要
            TextView want_part_IV = ViewHolder.get(convertView, R.id.want_part_IV);
            want_part_IV.setText(item.getSummary());
            // 创建时间
            TextView price = ViewHolder.get(convertView, R.id.want_part_integral);
            price.setText(item.getCreateDatetime());

        }
        return convertView;

    }

    /**
     * Passes the listener to the base implementation and also assigns it directly to the inherited
     * callback field.
     */
    @Override
    public void setCallback(ItemActionListener mCallback) {
        super.setCallback(mCallback);
        callback = mCallback;
    }
}
