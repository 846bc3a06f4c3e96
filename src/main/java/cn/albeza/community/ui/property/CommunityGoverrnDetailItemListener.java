/*
 * Opens the large-image viewer when an item reports action code 16389, starting at the tapped
 * position in the detail's image list. Any other code is ignored.
 */
package cn.albeza.community.ui.property;

import android.view.View;

import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.utils.ImageUtils;

/**
 * 点击图片时浏览大图
 */
final class CommunityGoverrnDetailItemListener implements ItemActionListener {

    final CommunityGoverrnDetailActivity activity;

    CommunityGoverrnDetailItemListener(CommunityGoverrnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doItemAcion(View view, int code, int position, Object result) {
        switch (code) {
        case 16389:
            // Reads activity.info, so the detail info must already be loaded before this action
            // can fire.
            ImageUtils.browserBigImage(activity.context, activity.info.getImagelist(), position);
            break;
        default:
            break;
        }
    }
}
