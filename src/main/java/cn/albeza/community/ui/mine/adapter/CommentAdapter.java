/*
 * List adapter for the user's comments: each row shows the comment text and its time, reusing a
 * recycled row when one is offered and inflating the comment layout otherwise.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public final class CommentAdapter extends BaseListAdapter<CommentInfo> {

    public CommentAdapter(final Context context, final List<CommentInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Inflation happens only when no recycled view is offered; otherwise the same row layout
        // is refilled.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_list_item_my_comment, null);
        }
        final CommentInfo item = getItem(position);
        // For a null item the row is returned without being filled.
        if (item != null) {
        	((TextView) ViewHolder.get(convertView, R.id.content)).setText(item.getContent());
        	((TextView) ViewHolder.get(convertView, R.id.commentTime)).setText(item.getDatetime());
        	
        }
        return convertView;
    }

}
