/*
 * Binds comment records to item_deletable_comment_list rows, filling name, time, content and
 * avatar. The row's delete button is shown only for comments whose commenter id equals the user id
 * fixed at construction. A visible button gets a new CommentDeleteListener carrying this adapter,
 * the position and the record, so a click reaches whatever callback the adapter holds at that
 * moment.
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

import java.util.List;

/** 可删除的评论列表适配器 */
public final class DeletableCommentAdapter extends BaseListAdapter<CommentInfo> {
    
    /**
     * Set once in the constructor. Each commenter id is compared with equals, so the match is
     * case-sensitive, unlike the check in CommentAdapter.
     */
    private String userId;
    
    public DeletableCommentAdapter(Context context, String userId, List<CommentInfo> list) {
        super(context, list);
        this.userId = userId;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_deletable_comment_list, null);
        }
        CommentInfo item = getItem(position);
        if (item != null) {

            TextView tv_neighbor_comment_name = ViewHolder.get(convertView, R.id.tv_neighbor_comment_name);
            tv_neighbor_comment_name.setText(item.getCommentatorName());

            TextView tv_neighbor_comment_time = ViewHolder.get(convertView, R.id.tv_neighbor_comment_time);
            tv_neighbor_comment_time.setText(item.getDatetime());

            TextView tv_neighbor_comment_detail = ViewHolder.get(convertView, R.id.tv_neighbor_comment_detail);
            tv_neighbor_comment_detail.setText(item.getContent());
            
            ImageView iv_neighbor_comment_avatar = ViewHolder.get(convertView, R.id.iv_neighbor_comment_avatar);
            ImageLoaderManager.getInstance().displayImage(iv_neighbor_comment_avatar, item.getCommentatorPhoto());
            
            TextView deleteButton = ViewHolder.get(convertView, R.id.tv_item_delete);
            // A new listener is attached on each bind because a recycled row would otherwise
            // report the position and record of the row it showed before. Hidden rows keep their
            // old listener, but it cannot be clicked while the view is GONE.
            if (userId.equals(item.getCommentatorId())) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new CommentDeleteListener(this, position, item));
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
}
