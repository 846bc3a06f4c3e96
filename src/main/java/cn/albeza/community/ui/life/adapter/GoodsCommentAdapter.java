/*
 * Binds product reviews into item_comment rows: reviewer avatar, name, time, star rating, optional
 * text and an optional grid of attached photos. For each review with photos it copies the image
 * list into a new ArrayList. A new PhotoGridAdapter shows that copy, and a
 * CommentImageClickCallback holding the same copy is registered on it. A tap in the grid therefore
 * opens the browser over exactly the images shown in that row.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsCommentInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.ui.neighbor.adapter.PhotoGridAdapter;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表的适配器 <br>
 * <br>
 */
public final class GoodsCommentAdapter extends BaseListAdapter<GoodsCommentInfo> {
    /**
     * @param context  上下文
     * @param dataList 商品评价列表
     */
    public GoodsCommentAdapter(final Context context, final List<GoodsCommentInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment, null);
        }

        GoodsCommentInfo item = getItem(position);
        if (item != null) {
            ImageView head = ViewHolder.get(convertView, R.id.item_order_iv_head);
            ImageUtils.displayImage(head, item.getHeaderimge());

            TextView name = ViewHolder.get(convertView, R.id.item_order_tv_name);
            name.setText(item.getName());

            TextView time = ViewHolder.get(convertView, R.id.item_order_tv_time);
            time.setText(item.getCommentTime());

            RatingBar startNumber = ViewHolder.get(convertView, R.id.item_goods_detail_rb_star);
            startNumber.setRating(item.getStartNumber());

            TextView comment = ViewHolder.get(convertView, R.id.item_order_tv_info);
            // Empty text hides the comment view with GONE rather than leaving a blank line. The
            // VISIBLE branch restores it when a recycled row gets a review that has text.
            if (!StringUtils.isNEmpty(item.getCommentInfo())) {
                comment.setText(item.getCommentInfo());
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }

            GridView commentImages = ViewHolder.get(convertView, R.id.gv_comment_image);
            List<ImageInfo> imageInfoList = item.getImageInfo();
            // Only a null list hides the grid. An empty list still shows it, with an adapter over
            // zero photos.
            if (imageInfoList != null) {
                commentImages.setVisibility(View.VISIBLE);
                ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
                for (int j = 0; j < imageInfoList.size(); j++) {
                    imageInfos.add(imageInfoList.get(j));
                }
                // A new grid adapter is made on every bind, reused rows included, so the grid
                // never keeps photos from the review that used this row before.
                PhotoGridAdapter adapter = new PhotoGridAdapter(context, imageInfos);
                commentImages.setAdapter(adapter);
                adapter.setCallback(new CommentImageClickCallback(this, imageInfos));
            } else {
                commentImages.setVisibility(View.GONE);

            }
        }
        return convertView;
    }
}
