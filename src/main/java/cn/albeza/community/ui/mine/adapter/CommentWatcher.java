/*
 * Copies every edit of one goods comment box into its OrderGoodsEvaInfo as soon as the text
 * changes, so the typed comment lives on the list item rather than only in the view; only
 * onTextChanged does any work.
 */
package cn.albeza.community.ui.mine.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;

/**
 * 评论框内容变化相应
 */
final class CommentWatcher implements TextWatcher {

    private final OrderGoodsEvaInfo item;
    
    final OrderGoodsEvaAdapter adapter;

    CommentWatcher(OrderGoodsEvaAdapter adapter, OrderGoodsEvaInfo item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    /**
     * Stores the whole current text, not just the changed range, so the item always matches the
     * box.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        item.setComment(s.toString());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
