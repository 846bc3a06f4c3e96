/*
 * Opens the large-image browser for a feedback detail page. It holds no list of its own and reads
 * the activity's imageInfos at the moment of the tap, so it uses whatever list the activity holds
 * then.
 */
package cn.albeza.community.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.utils.ImageUtils;

/**
 * 问题反馈详情页的图片点击的监听器
 */
final class MySuggestDetailImageClickListener implements AdapterView.OnItemClickListener {

    final MySuggestDetailActivity activity;


    MySuggestDetailImageClickListener(MySuggestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used as the index into activity.imageInfos, so that list must
        // match the order of the shown items.
        ImageUtils.browserBigImage(activity, activity.imageInfos, position);
    }
}
