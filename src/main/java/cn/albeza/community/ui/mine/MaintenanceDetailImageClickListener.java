/*
 * Opens the large-image browser for a maintenance record's pictures. A tap on an item hands the
 * held image list and the tapped position to ImageUtils.browserBigImage.
 */
package cn.albeza.community.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.utils.ImageUtils;

import java.util.List;

final class MaintenanceDetailImageClickListener implements AdapterView.OnItemClickListener {

    final MaintenanceDetailActivity activity;

    private final List imageList;

    MaintenanceDetailImageClickListener(MaintenanceDetailActivity activity, List imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into imageList, so the list's order must match the order
        // of the displayed items.
        ImageUtils.browserBigImage(activity, imageList, position);
    }

}
