/*
 * Click handler on the housekeeping detail page that opens UserCommentActivity, passing the
 * activity's comments and store id in a Bundle.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.view.View;

import cn.albeza.platform.util.CollectionUtils;

import java.io.Serializable;

final class HouseKeepingCommentClickListener implements View.OnClickListener {
    final HouseKeepingDetailActivity activity;
    HouseKeepingCommentClickListener(HouseKeepingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The guard tests activity.queryInfo; when it is null or empty, the click does nothing.
        if (CollectionUtils.isNotEmpty(activity.queryInfo)) {
            Bundle bundle = new Bundle();
            // comments is cast to Serializable, so its runtime list type must implement that
            // interface or the cast throws ClassCastException.
            bundle.putSerializable("extra_houskepping_comment_data", (Serializable) activity.comments);
            // UserCommentActivity reads this key and starts loading comments only when
            // StringUtils.isNEmpty returns false for the value.
            bundle.putString("extra_houskepping_store_id", activity.storeId);
            activity.openActivityWithBundle(UserCommentActivity.class, bundle);
        }
    }
}
