/*
 * Stores every rating bar change on its OrderGoodsEvaInfo as an int.
 */
package cn.albeza.community.ui.mine.adapter;

import android.widget.RatingBar;

import cn.albeza.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    private final OrderGoodsEvaInfo item;
    
    final OrderGoodsEvaAdapter adapter;
    
    /**
     * 构造方法
     * @param item 商品评价数据
     */
    RatingChangeListener(OrderGoodsEvaAdapter adapter, OrderGoodsEvaInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Runs whether or not fromUser is set; the cast drops the fraction, so 3.5 stars is stored
        // as 3.
        item.setRate((int) rating);
    }

}
