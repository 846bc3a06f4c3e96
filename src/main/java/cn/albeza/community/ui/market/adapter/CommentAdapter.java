/*
 * Binds comment records to item_comment_list rows, filling avatar, commenter name, time and
 * content. The row's delete button is shown only when the commenter id matches the user id set
 * through getUserId. A shown button gets a CommentClickListener holding this adapter, the row
 * position and the record, which forwards the click to the callback this adapter inherits. Until
 * getUserId has been given a non-empty id, every bound row hides the button.
 */
package cn.albeza.community.ui.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 留言
 * 
 */
public final class CommentAdapter extends BaseListAdapter<CommentInfo> {
    
    public CommentAdapter(Context context, List<CommentInfo> list) {
        super(context, list);
    }
    
    /**
     * Written only by getUserId and read on each bind. A null or empty value hides the delete
     * button on every row.
     */
    public String userId;
    
    /** 设置当前用户ID */
    public final void getUserId(String userId) {
        this.userId = userId;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. A recycled row keeps its
        // old content until the steps below overwrite it, which is why the button visibility is
        // set on both branches.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment_list, null);
        }
        CommentInfo item = getItem(position);
        if (item != null) {
            ImageView iv_avatar = ViewHolder.get(convertView, R.id.common_iv_avatar);
            ImageLoaderManager.getInstance().displayImage(iv_avatar, item.getCommentatorPhoto());
            
            TextView tv_nick_name = ViewHolder.get(convertView, R.id.tv_nick_name);
            tv_nick_name.setText(item.getCommentatorName());

            TextView tv_comment_time = ViewHolder.get(convertView, R.id.tv_comment_time);
            tv_comment_time.setText(item.getDatetime());
            
            TextView tv_comment_content = ViewHolder.get(convertView, R.id.tv_comment_content);
            tv_comment_content.setText(item.getContent());
            
            TextView deleteButton = ViewHolder.get(convertView, R.id.tv_comment_item_delete);
            
            // The comparison ignores case, so userId "ab" matches commenter id "AB". The listener
            // is set again on each bind so that a recycled row reports this row's position and
            // record, not those of the row it showed before.
            if (StringUtils.isNotEmpty(userId) && userId.equalsIgnoreCase(item.getCommentatorId())) {
                deleteButton.setVisibility(View.VISIBLE);
                ViewHolder.get(convertView, R.id.tv_comment_item_delete).setOnClickListener(new CommentClickListener(this, position, item));
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
}
