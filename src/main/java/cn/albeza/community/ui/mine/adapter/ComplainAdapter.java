/*
 * Binds each ComplainInfo to a recycled item_complain row, filling in the first image's cloud
 * thumbnail, a status label, a business-type label, the summary and the creation time. Only rows
 * whose status is COMPLETE show the close text. Its ComplainClickListener reports the tap through
 * the adapter's inherited callback field, which it reads at click time, so setCallback must run
 * before the tap for anything to happen.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.BsServiceStateType;
import cn.albeza.community.common.GlobalEnums.ComplainStateType;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public final class ComplainAdapter extends BaseListAdapter<ComplainInfo> {
    public ComplainAdapter(Context context, List<ComplainInfo> items) {
        super(context, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to recycle, so each branch below sets text
        // and visibility itself and a reused row does not keep the last item's state.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_complain, null);
        }
        final ComplainInfo info = getItem(position);
        if (info != null) {
            final ImageView imageView = ViewHolder.get(convertView, R.id.iv_complain);
            // Only the first image is used, and only when its cloud thumbnail URL is non-empty;
            // otherwise the loader is called with the view alone.
            if (CollectionUtils.isNotEmpty(info.getImageInfo())
                    && StringUtils.isNotEmpty(info.getImageInfo().get(0).getCloudThumbnailUrl())) {
                ImageLoaderManager.getInstance().displayImage(imageView, info.getImageInfo().get(0).getCloudThumbnailUrl());
            } else {
                ImageLoaderManager.getInstance().displayImage(imageView);
            }

            final TextView statusView = ViewHolder.get(convertView, R.id.txt_status);
            // Each branch sets the close text's visibility. Only COMPLETE makes it visible and
            // wires a new listener holding this row's position and item; every other status, and a
            // missing one, hides it.
            if (info.getStatus() != null) {
                if (info.getStatus() == ComplainStateType.COMPLETE) {
                    statusView.setText(ComplainStateType.COMPLETE.getText());
                    ViewHolder.get(convertView, R.id.txt_close).setVisibility(View.VISIBLE);
                    ViewHolder.get(convertView, R.id.txt_close).setOnClickListener(new ComplainClickListener(this, position, info));
                } else if (info.getStatus() == ComplainStateType.CANCEL) {
                    statusView.setText(ComplainStateType.CANCEL.getText());
                    ViewHolder.get(convertView, R.id.txt_close).setVisibility(View.GONE);
                } else {
                    statusView.setText(info.getStatus().getText());
                    ViewHolder.get(convertView, R.id.txt_close).setVisibility(View.GONE);
                }
            } else {
                statusView.setText("");
                ViewHolder.get(convertView, R.id.txt_close).setVisibility(View.GONE);
            }

            final TextView bstypeView = ViewHolder.get(convertView, R.id.txt_bstype);
            final BsServiceStateType bstype = info.getBstype();
            // Each label is the txt_bstype format string filled with the type's own text resource;
            // a type matching none of the three cases leaves the text unchanged.
            switch (bstype) {
                case COMPLAIN:
                    bstypeView.setText(context.getString(R.string.txt_bstype, context.getString(BsServiceStateType.COMPLAIN.getText())));
                    break;
                case MAINTENANCE:
                    bstypeView.setText(context.getString(R.string.txt_bstype, context.getString(BsServiceStateType.MAINTENANCE.getText())));
                    break;
                case SUGGEST:
                    bstypeView.setText(context.getString(R.string.txt_bstype, context.getString(BsServiceStateType.SUGGEST.getText())));
                    break;
            }

            ((TextView)ViewHolder.get(convertView, R.id.txt_summary)).setText(info.getSummary());
            ((TextView)ViewHolder.get(convertView, R.id.message_remain_time)).setText(info.getCreateDatetime());
        }
        return convertView;
    }

    /**
     * Passes the listener to the base class and also assigns it to the inherited callback field
     * that ComplainClickListener reads when the close text is tapped.
     */
    @Override
    public final void setCallback(ItemActionListener callback) {
        super.setCallback(callback);
        this.callback = callback;
    }
}
