/*
 * Forwards a long press on one image in an evaluation row's grid to the owning
 * OrderGoodsEvaAdapter's callback, tagged with action code 16386 and carrying that row's
 * OrderGoodsEvaInfo.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;

final class GoodsItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final OrderGoodsEvaInfo item;
    
    final OrderGoodsEvaAdapter adapter;
    
    GoodsItemLongClickListener(OrderGoodsEvaAdapter adapter, OrderGoodsEvaInfo item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(view, 16386, position, item);
        }
        // Returning false tells Android the long press was not consumed, even after the callback
        // has run.
        return false;
    }

}
