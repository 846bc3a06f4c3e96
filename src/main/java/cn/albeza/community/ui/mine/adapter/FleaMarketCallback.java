/*
 * Receives actions from a flea-market row's photo grid. For the one action code it handles, it
 * opens the large-image browser on the row's image list at the tapped position, but not while the
 * item is SHIELDING or BACKOUT. The item and list are fixed when FleaMarketAdapter builds it
 * during a bind, and every other action code is ignored.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.utils.ImageUtils;

import java.util.ArrayList;

final   class FleaMarketCallback implements ItemActionListener {
    private final FleaMarketGoodsInfo item;
    final FleaMarketAdapter adapter;
    private final ArrayList images;

    FleaMarketCallback(FleaMarketAdapter adapter, FleaMarketGoodsInfo item, ArrayList images) {
        this.adapter = adapter;
        this.item = item;
        this.images = images;
    }

    @Override
    public final void doItemAcion(View view, int action, int position, Object data) {
        switch (action) {
            // action code sent by the photo grid
            case 16389:
                // A null status differs from both values, so it still allows browsing.
                if (item.getStatus() != MarketStatusType.SHIELDING
                        && item.getStatus() != MarketStatusType.BACKOUT) {
                    ImageUtils.browserBigImage(adapter.context, images, position);
                }
                break;
        }
    }
}
