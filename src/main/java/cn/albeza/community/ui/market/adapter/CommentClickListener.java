/*
 * Click listener for a comment row's delete button. On click it forwards the view, the fixed
 * action id 16386, the position captured at bind time and the comment record to the
 * CommentAdapter's callback, and does nothing when no callback is set.
 */
package cn.albeza.community.ui.market.adapter;

import android.view.View;

import cn.albeza.community.logic.api.common.data.model.CommentInfo;

/** 删除评论监听器 */
final class CommentClickListener implements View.OnClickListener {
    
    final CommentAdapter adapter;
    
    /** 位置 */
    private final int position;
    
    /** 评论数据 */
    private final CommentInfo info;
    
    CommentClickListener(CommentAdapter adapter, int position, CommentInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }
    
    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            // 删除操作
            adapter.callback.doItemAcion(v, 16386, position, info);
        }
        
    }
    
}
