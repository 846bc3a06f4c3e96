/*
 * Binds goods review entries to goods_comment_item rows: avatar image, reviewer name, star rating,
 * a shortened review time and the review text. Each optional field is reset on empty input, so a
 * recycled row never keeps the previous review's values.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsCommentInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 商品评论列表Adapter
 */
public final class GoodsCommentListAdapter extends BaseListAdapter<GoodsCommentInfo> {

    public GoodsCommentListAdapter(Context context, List<GoodsCommentInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.goods_comment_item, null);
        }
        GoodsCommentInfo item = getItem(position);
        if (item != null) {
            ImageView ivHeaderImage = ViewHolder.get(convertView, R.id.iv_headerimge);
            ImageUtils.displayImage(ivHeaderImage, item.getHeaderimge());

            TextView tv_name = ViewHolder.get(convertView, R.id.tv_comment_name);
            tv_name.setText(item.getName());

            RatingBar ratingBar = ViewHolder.get(convertView, R.id.ratingBar);
            // The star count from the entry goes straight to the RatingBar.
            ratingBar.setRating(item.getStartNumber());

            TextView tvCommentTime = ViewHolder.get(convertView, R.id.tv_commentTime);
            if (CollectionUtils.isNotEmpty(item.getCommentTime())) {
                // Keeps only the first ten characters of the time string, so a non-empty time must
                // be at least ten characters long.
                tvCommentTime.setText(item.getCommentTime().substring(0, 10));
            } else {
                // Cleared explicitly because the row may be recycled from another review.
                tvCommentTime.setText("");
            }

            TextView tvCommentInfo = ViewHolder.get(convertView, R.id.tv_commentInfo);
            if (!StringUtils.isNEmpty(item.getCommentInfo())) {
                tvCommentInfo.setVisibility(View.VISIBLE);
                tvCommentInfo.setText(item.getCommentInfo());
            } else {
                // INVISIBLE rather than GONE keeps the text view's space in the layout when the
                // review has no text.
                tvCommentInfo.setVisibility(View.INVISIBLE);
                tvCommentInfo.setText("");
            }

        }
        return convertView;
    }

}
