/*
 * Binds each comment of one suggestion to a row showing name, time, text and a floor label
 * numbered from one. A row whose commenter ID matches the user ID given at construction gets a
 * delete button and a separate floor label. That delete button's listener reports the comment back
 * through the adapter's callback.
 */
package cn.albeza.community.ui.property.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 某个意见建议的评论列表
 *
 */
public final class CommentAdapter extends BaseListAdapter<CommentInfo> {

	private String currentUserId;//当前用户ID

	public CommentAdapter(Context con,String userid, List<CommentInfo> infos){
		super(con, infos);
		currentUserId=userid;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null)
			convertView = View.inflate(context, R.layout.item_comment,null);

		CommentInfo p = getItem(position);

		if(p != null){
			TextView name  = ViewHolder.get(convertView, R.id.comment_name);
			name.setText(p.getCommentatorName());

			TextView time  = ViewHolder.get(convertView, R.id.comment_time);
			time.setText(p.getDatetime());

			TextView con   = ViewHolder.get(convertView, R.id.comment_text);
			con.setText(p.getContent());

			TextView floorTextView     = ViewHolder.get(convertView, R.id.comment_floor);
			// The floor number is position plus one, so position 0 shows "1楼".
			floorTextView.setText((position+1)+"楼");
			
			TextView floorSelfTextView = ViewHolder.get(convertView, R.id.comment_floor_itself);
			TextView delTextView  = ViewHolder.get(convertView, R.id.comment_del);
			// An empty user ID never matches, so with no user no row shows the delete button.
			if (StringUtils.isNotEmpty(currentUserId) && currentUserId.equals(p.getCommentatorId())){
				//是本人的评论，增加删除按键
				delTextView.setVisibility(View.VISIBLE);
				floorSelfTextView.setVisibility(View.VISIBLE);
				
				floorTextView.setVisibility(View.GONE);
				
				floorSelfTextView.setText((position+1)+"楼");
				// A new listener is attached on every bind because rows are recycled and must
				// carry their current position and comment.
				ViewHolder.get(convertView, R.id.comment_del).setOnClickListener(
						new CommentClickListener(this, position, p));
			} else {
				// Visibility is reset explicitly so a recycled row that belonged to the user does
				// not keep its delete button.
				delTextView.setVisibility(View.GONE);
				floorSelfTextView.setVisibility(View.GONE);
				floorTextView.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

}
