/*
 * Click handler that passes the detail activity's services field to its navigadeToServiceStore, so
 * the navigation itself stays in the activity.
 */
package cn.albeza.community.ui.life;

import android.view.View;

final class HouseKeepingDetailClickListener implements View.OnClickListener {
    final HouseKeepingDetailActivity activity;
    HouseKeepingDetailClickListener(HouseKeepingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigadeToServiceStore(activity.services);
    }
}
