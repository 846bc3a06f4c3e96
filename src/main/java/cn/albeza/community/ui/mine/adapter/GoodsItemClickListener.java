/*
 * Forwards a tap on one image in an evaluation row's grid to the owning OrderGoodsEvaAdapter's
 * callback, tagged with action code 16385 and carrying that row's OrderGoodsEvaInfo.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;

final class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    private final OrderGoodsEvaInfo item;
    
    final OrderGoodsEvaAdapter adapter;
    
    GoodsItemClickListener(OrderGoodsEvaAdapter adapter, OrderGoodsEvaInfo item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, the tap is dropped; position here is the image's index in the
        // inner grid, not the row's index.
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(view, 16385, position, item);
        }
    }

}
