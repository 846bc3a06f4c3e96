/*
 * Item action listener for the rent house detail screen. One action code opens a full-size image
 * browser over the house's image list.
 */
package cn.albeza.community.ui.market;

import android.view.View;

import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.utils.ImageUtils;

final class RentHouseDetailItemClickListener implements ItemActionListener {
    final RentHouseDetaliActivity activity;

    RentHouseDetailItemClickListener(RentHouseDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doItemAcion(View v, int action, int position, Object data) {
        // Only action 16389 is handled; any other action falls through and does nothing.
        switch (action) {
            case 16389:// 图片
                // Passes the whole image list with the tapped position, so the browser opens at
                // that image; houseInfo must already be loaded.
                ImageUtils.browserBigImage(activity.context, activity.houseInfo.getImagelist(), position);
                break;
        }
    }
}
