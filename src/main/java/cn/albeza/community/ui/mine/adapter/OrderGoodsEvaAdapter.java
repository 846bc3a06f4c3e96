/*
 * Shows one evaluation row per ordered goods item: the picture and name from its GoodsInfo, an
 * editable comment, a rating bar and a grid of attached images. The comment box and rating bar
 * write back into the OrderGoodsEvaInfo through CommentWatcher and RatingChangeListener, so the
 * list items hold what the user entered. Taps and long presses on the image grid reach the
 * callback field through GoodsItemClickListener and GoodsItemLongClickListener.
 */
package cn.albeza.community.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;

import java.util.List;

/**
 * 评价列表控制类
 */
public final class OrderGoodsEvaAdapter extends BaseListAdapter<OrderGoodsEvaInfo> {

    /**
     * 构造方法
     * 
     * @param mContext 上下文
     * @param mList 界面数据列表
     */
    public OrderGoodsEvaAdapter(Context mContext, List<OrderGoodsEvaInfo> mList) {
        super(mContext, mList);
    }


    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, which the lint
        // suppression covers. As a result, the EditText never collects watchers from earlier binds
        // that would write into other items.
        convertView = View.inflate(context, R.layout.grid_item_order_evaluation, null);
        final OrderGoodsEvaInfo item = getItem(position);
        if (item != null) {
            // getGoodsInfo is used without a null check, so each item must carry goods info.
            final GoodsInfo goods = item.getGoodsInfo();
            
            //处理图片
            ImageView img = ViewHolder.get(convertView, R.id.goodsicon_IV);
            ImageUtils.displayImage(img, goods.getImageInfo());
            
            TextView goodsName = ViewHolder.get(convertView, R.id.goods_name_TV);
            goodsName.setText(goods.getName());
            
            final EditText comment = ViewHolder.get(convertView, R.id.et_comment);
            // The saved text is set before the watcher is added, so restoring it does not fire
            // CommentWatcher.
            comment.setText(item.getComment());
            comment.addTextChangedListener(new CommentWatcher(this, item));
            
            RatingBar ratingBar = ViewHolder.get(convertView, R.id.rpb_objecterRating);
            // The stored rate is applied before the listener is attached, in the same order as the
            // comment box.
            ratingBar.setRating(item.getRate());
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, item));
            
            final GridView gv = ViewHolder.get(convertView, R.id.gv_orderImgs);
            // The inner grid uses the ImageAdapter from the property package, not the one in this
            // package.
            gv.setAdapter(new cn.albeza.community.ui.property.adapter.ImageAdapter(context, item.getImgList()));
            gv.setOnItemClickListener(new GoodsItemClickListener(this, item));
            
            gv.setOnItemLongClickListener(new GoodsItemLongClickListener(this, item));

        }
        return convertView;
    }


}
