/*
 * Handles actions from the goods photo grid. Only action id 16389 does anything: it opens
 * ImageUtils.browserBigImage with the owning adapter's context, the image list shared with the
 * grid and the reported position. Every other id is ignored.
 */
package cn.albeza.community.ui.market.adapter;

import android.view.View;

import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.utils.ImageUtils;

import java.util.ArrayList;

final class GoodsImageCallback implements ItemActionListener {
    
    final FleaMarketGoodsAdapter adapter;
    
    private final ArrayList array;
    
    GoodsImageCallback(FleaMarketGoodsAdapter adapter, ArrayList array) {
        this.adapter = adapter;
        this.array = array;
    }
    
    @Override
    public void doItemAcion(View view, int actionId, int position, Object params) {
        switch (actionId) {
            // 查看大图
            case 16389:
                ImageUtils.browserBigImage(adapter.context, array, position);
                break;
            default:
                break;
        }
    }
    
}
